/*
 * Shows a premium purchase view and, unless opened with source "NoDialog", offers a rewarded ad as
 * the other way to unlock a feature, finishing with RESULT_OK and a "value" extra of "purchase",
 * "watchAds" or "noThanks". onCreate builds and starts the PremiumView, reads the "fromActivity"
 * extra into source and, for dialog sources, starts loading one rewarded ad. A watch-ad request or
 * back press hides the premium container and shows a choice dialog whose text depends on source.
 * Its watch button shows the ad if it is loaded, waits behind a LOADING dialog if a load is in
 * flight, or reports failure or no network. The adLoading and awaitingAd flags are shared between
 * that button and the load callbacks, so that a load finishing while nobody waits shows nothing.
 */
package com.evtezo.dogscam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.utility.AppHelper;
import com.example.iaplibrary.premium.PremiumView;
import com.example.iaplibrary.premium.PremiumViewBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class PurchasePremiumActivity extends Activity implements PremiumView.Listener {
    /**
     * Created in onCreate and released in onDestroy; the activity is registered with it as the
     * listener.
     */
    private PremiumView billing = null;

    /**
     * The status dialog currently on screen, or null; it is replaced by showStatusDialog and
     * dismissed by the load callbacks and by the dialog's own button.
     */
    private Dialog dialog = null;

    /**
     * Created only when source is not "NoDialog", and reached only through
     * showRemoveWatermarkDialog, which this class opens only under that same condition.
     */
    private RewardedAd rewardedAd;

    /**
     * True from the start of loadRewardedAd until either load callback runs; the watch button
     * reads it to tell "still loading" from "failed".
     */
    private boolean adLoading;

    /**
     * Set when the user taps watch while the ad is still loading; it tells the load callbacks to
     * close the LOADING dialog and then show the ad or the failure. Every exit path clears it, so
     * a load that ends later stays silent.
     */
    private boolean awaitingAd;

    /**
     * The "fromActivity" extra, or "" without one. "NoDialog" skips every dialog and ad, while
     * "Watermark", "Collage" and "Filter" pick the dialog text; any other value gets the sticker
     * text.
     */
    private String source;

    /**
     * Picks the header and message in showStatusDialog; only LOADING also relabels the single
     * button as cancel.
     */
    public enum DialogState {
        INTERNET,
        LOADING,
        FAILED_LOADING
    }

    public PurchasePremiumActivity() {
        adLoading = false;
        awaitingAd = false;
        source = "";
    }

    /**
     * Within this class it is called only from onCreate, so each activity makes one load attempt.
     * If that load fails while nobody waits, adLoading drops to false and a later watch tap goes
     * straight to FAILED_LOADING or INTERNET.
     */
    private void loadRewardedAd() {
        adLoading = true;
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                adLoading = false;
                // A failure reaches the user only when they are already waiting behind the LOADING
                // dialog.
                if (awaitingAd) {
                    awaitingAd = false;
                    // Close the LOADING dialog before the failure dialog replaces it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showStatusDialog(DialogState.FAILED_LOADING);
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                adLoading = false;
                if (awaitingAd) {
                    awaitingAd = false;
                    // The LOADING dialog is closed and forgotten before the ad takes the screen.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // This keeps showRewardedAd's precondition that the ad is loaded.
                    if (rewardedAd.isLoaded()) {
                        showRewardedAd();
                    }
                }
            }
        };
        // adLoading is already true here, so a watch tap before a callback arrives takes the
        // LOADING branch.
        rewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback);
    }

    /**
     * Builds a non-cancelable dialog from exitalert_dialog and stores it in dialog, replacing any
     * earlier reference. In every state the yes button is hidden, so the remaining button is the
     * only way out, and it always finishes the activity with "noThanks", even as cancel during
     * LOADING.
     */
    private void showStatusDialog(DialogState state) {
        final TextView headerText;
        dialog = new Dialog(PurchasePremiumActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(false);
        // Full width, content height and a 0.7 dim are collected here and applied to the window
        // after show().
        WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
        lParams.copyFrom(dialog.getWindow().getAttributes());
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        headerText = dialog.findViewById(R.id.header_text);
        RelativeLayout headerRel = dialog.findViewById(R.id.header_rel);
        TextView messageText = dialog.findViewById(R.id.msg);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);

        Resources res = getResources();
        no.setText(res.getString(R.string.ok));

        if (state == DialogState.INTERNET) {
            headerText.setText(res.getString(R.string.no_network));
            messageText.setText(getResources().getString(R.string.check_internet));
            yes.setVisibility(View.GONE);
        } else if (state == DialogState.LOADING){
            headerText.setText(res.getString(R.string.txt_loading_ad));
            messageText.setText(getResources().getString(R.string.txt_loading_ad_des));
            yes.setVisibility(View.GONE);
            no.setText(res.getString(R.string.cancel));
        } else if (state == DialogState.FAILED_LOADING){
            headerText.setText(res.getString(R.string.txt_failedloading_ad));
            messageText.setText(getResources().getString(R.string.txt_failedloading_ad_des));
            yes.setVisibility(View.GONE);
        }

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing awaitingAd stops an ad that loads later from being shown over the
                // finishing activity.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                awaitingAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value","noThanks");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        lParams.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        if (dialog != null) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        }
        dialog.getWindow().setAttributes(lParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Callers check rewardedAd.isLoaded() first. Earning the reward finishes with "watchAds"; closing
     * finishes with "noThanks".
     */
    private void showRewardedAd() {
        RewardedAdCallback rewardCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
            }

            @Override
            public void onRewardedAdClosed() {
                // Closing the ad counts as declining, so the caller receives "noThanks".
                awaitingAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value","noThanks");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                awaitingAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value","watchAds");
                // source is passed back as "from" so the caller can tell which feature the reward
                // unlocks.
                returnIntent.putExtra("from", source);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        };
        rewardedAd.show(this, rewardCallback);
    }

    /**
     * Called by the PremiumView. Dialog sources swap the premium view for the choice dialog;
     * "NoDialog" finishes at once with RESULT_OK and no intent data.
     */
    @Override
    public void onWatchAdRequested() {
        if(!source.equals("NoDialog")) {
            findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
            showRemoveWatermarkDialog();
        } else {
            awaitingAd = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPurchaseComplete() {
        // Nothing happens unless AppHelper reports an active subscription; otherwise the activity
        // stays open.
        if (AppHelper.hasActiveSubscription(this)) {
            boolean fromNODialog = source.equals("NoDialog");
            awaitingAd = false;
            // "NoDialog" callers get a bare RESULT_OK, and the rest get "purchase" plus source as
            // "from".
            if(!fromNODialog) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "purchase");
                returnIntent.putExtra("from", source);
                setResult(Activity.RESULT_OK, returnIntent);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Shows the non-cancelable choice between declining and watching an ad. The text comes from
     * source; for example "Collage" gives the useart header with the collage message, and "" or
     * any unlisted value gives the sticker message.
     */
    public void showRemoveWatermarkDialog() {
        final Dialog watermarkDialog = new Dialog(PurchasePremiumActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        watermarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        watermarkDialog.setContentView(R.layout.remove_watermark_dialog);
        watermarkDialog.setCancelable(false);
        WindowManager.LayoutParams watermarkDialogLp = new WindowManager.LayoutParams();
        watermarkDialogLp.copyFrom(watermarkDialog.getWindow().getAttributes());
        watermarkDialogLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        watermarkDialogLp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headerText = watermarkDialog.findViewById(R.id.headertext);
        TextView msg = watermarkDialog.findViewById(R.id.remove_watermark_msg);
        Button noThanks = watermarkDialog.findViewById(R.id.no_thanks);
        Button watchAd = watermarkDialog.findViewById(R.id.watch_ad);

        if(source.equals("Watermark")) {
            headerText.setText(getResources().getString(R.string.remove_watermark));
            msg.setText(getResources().getString(R.string.remove_watermark_vid_msg));
        } else if(source.equals("Collage")) {
            headerText.setText(getResources().getString(R.string.useart));
            msg.setText(getResources().getString(R.string.remove_collage_vid_msg));
        } else if(source.equals("Filter")) {
            headerText.setText(getResources().getString(R.string.useart));
            msg.setText(getResources().getString(R.string.remove_filter_vid_msg));
        } else {
            headerText.setText(getResources().getString(R.string.useart));
            msg.setText(getResources().getString(R.string.remove_sticker_vid_msg));
        }

        noThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (watermarkDialog != null && watermarkDialog.isShowing()) {
                    watermarkDialog.dismiss();
                }
                awaitingAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value","noThanks");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });
        watchAd.setText(getResources().getString(R.string.watchnow));
        watchAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (watermarkDialog != null && watermarkDialog.isShowing()) {
                    watermarkDialog.dismiss();
                }
                // Checks run in order: loaded, then loading, then network. For example, after a
                // failed load with the network up the user sees FAILED_LOADING; with no network
                // they see INTERNET.
                if (rewardedAd.isLoaded()) {
                    // Show the ad.
                    showRewardedAd();
                } else if (adLoading) {
                    // Ad still loading: show a loading dialog; the ad is shown once it has loaded
                    showStatusDialog(DialogState.LOADING);
                    // From here the load callbacks, not this click, decide whether the ad or the
                    // failure dialog follows.
                    awaitingAd = true;
                } else if (AppHelper.isNetworkConnected(PurchasePremiumActivity.this)) {
                    showStatusDialog(DialogState.FAILED_LOADING);
                } else {
                    showStatusDialog(DialogState.INTERNET);
                }
            }
        });



        watermarkDialogLp.dimAmount = 0.7f;
        watermarkDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        if(watermarkDialog.isShowing()){
            watermarkDialog.dismiss();
        }
        watermarkDialog.show();

        watermarkDialog.getWindow().setAttributes(watermarkDialogLp);
        watermarkDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Dialog sources see the choice dialog first, the same as a watch request, while the premium
     * container is still visible; once it is hidden, back declines with "noThanks". "NoDialog"
     * finishes with a bare RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if(!source.equals("NoDialog")) {
            if (findViewById(R.id.premiumViewContainer).getVisibility() == View.VISIBLE) {
                findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
                showRemoveWatermarkDialog();
            } else {
                awaitingAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        } else {
            awaitingAd = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before the layout is set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_purchase_premium);
        // The activity is passed both as the context and as the listener; the three SKU ids come
        // from string resources.
        billing = PremiumViewBuilder.with(this,this)
                .setMonthlySku(getResources().getString(R.string.monthly_subs))
                .setYearlySku(getResources().getString(R.string.yearly_subs))
                .setOneTimeSku(getResources().getString(R.string.onetime_sku))
                .setIcon("icon_512")
                .setTexts("","")
                .build();
        // The billing view is started and then placed inside premiumViewContainer, the container
        // that the watch and back paths later hide.
        billing.start();
        ((RelativeLayout)findViewById(R.id.premiumViewContainer)).addView(billing.getView());

        // Without the extra source stays empty, which counts as not "NoDialog".
        if (getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("fromActivity", source);
        }

        // The ad is loaded only for sources that can reach the watch-ad dialog.
        if(!source.equals("NoDialog")) {
            rewardedAd = new RewardedAd(this, getResources().getString(R.string.rewarded_ad_unit_id));
            loadRewardedAd();
        }

    }

    @Override
    protected void onDestroy() {
        // billing is always assigned in onCreate, so it is non-null here.
        billing.onDestroy();
        super.onDestroy();
    }
}
