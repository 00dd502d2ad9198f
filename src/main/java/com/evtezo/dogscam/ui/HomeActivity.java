/*
 * Runs the home screen. Two buttons open the camera screen (MainActivity) or the creations folder
 * list (FolderActivity) once the camera and storage checks pass; one text opens the premium
 * purchase screen and another opens the privacy policy page in a viewer app. The chosen section is
 * held in pendingAction, so a granted answer in onRequestPermissionsResult can reopen it through
 * openSection. Users without an active subscription get a native ad in the top area on each
 * resume, and a second native ad fills the exit dialog, which back presses build once and then
 * reuse.
 */
package com.evtezo.dogscam.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.utility.AnimationHelper;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.PermissionHelper;
import com.evtezo.dogscam.utility.ShareHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.tvHDEffectss)
    TextView tvHDEffectss;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.btnCreation)
    LinearLayoutCompat btnCreation;
    @BindView(R.id.btnCamera)
    LinearLayoutCompat btnCamera;
    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;
    @BindView(R.id.llayoutTop)
    LinearLayout llayoutTop;
    @BindView(R.id.topSubLayout)
    LinearLayoutCompat topSubLayout;
    @BindView(R.id.tvCamera1)
    TextView tvCamera1;
    @BindView(R.id.tvGoPremium)
    TextView tvGoPremium;

    @BindView(R.id.tvCreation)
    TextView tvCreation;

    /**
     * The section chosen last. onRequestPermissionsResult replays it once a permission is granted;
     * it is kept across recreation, as the permission answer may come to a new instance.
     */
    private String pendingAction;
    /**
     * Built once by showExitDialog and kept. onBackPressed reads null as "not built yet" and does
     * nothing while the dialog is showing.
     */
    AlertDialog exitDialog = null;
    /**
     * The ad slot inside the exit dialog's layout. showExitDialog sets it before its first
     * loadDialogAd call, because the load callback adds the ad view here.
     */
    RelativeLayout adContainer;
    /**
     * The ad currently in the exit dialog. It is destroyed and set to null when a newer ad
     * replaces it or when either dialog button is pressed.
     */
    UnifiedNativeAd dialogNativeAd;
    /**
     * The ad shown in adlayoutt on the home screen. Each successful load in loadHomeAd replaces
     * it, and onDestroy destroys it.
     */
    UnifiedNativeAd homeNativeAd;
    private AnimationHelper animationHelper;
    @BindView(R.id.ivCreation)
    ImageView ivCreation;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.adlayoutt)
    RelativeLayout adlayoutt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            pendingAction = savedInstanceState.getString("pendingAction");
        }
        animationHelper = AnimationHelper.getInstance();
        animationHelper.startAnimation(tvGoPremium,null);
    }

    @OnClick({R.id.btnCreation, R.id.btnCamera, R.id.txtPrivacyPolicy,R.id.tvGoPremium})
    public void onViewClicked(View v) {
        // Only the two section buttons reach openSection. Every other case returns inside the
        // switch, so the empty string is never passed on.
        String action = "";
        switch (v.getId()) {
            case R.id.btnCreation:
                action = "ACTION_GALLERY_CREATIONS";
                break;
            case R.id.btnCamera:
                action = "CAMERA";
                break;
            case R.id.tvGoPremium:
                openPremium();
                return;
            case R.id.txtPrivacyPolicy: {
                try {
                    // The page address comes from a string resource. The resolveActivity check
                    // skips startActivity when no installed app handles ACTION_VIEW for it, and
                    // any exception is printed and dropped, which leaves the user on this screen.
                    Uri uri = Uri.parse(getResources().getString(R.string.privacypolicy1));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            // Ids other than the four bound click targets do nothing.
            default:
                return;
        }
        openSection(action);
    }

    private void openSection(String action) {
        // Set before the checks. When a check returns false the method stops, and a later grant
        // calls it again with this value, which runs both checks from the start.
        pendingAction = action;
        if (action.equals("CAMERA")) {
            // Both branches check camera before storage, and the storage check is reached only
            // after the camera check returns true. A user who has just granted camera access
            // therefore passes through here again before storage is checked.
            if (!PermissionHelper.getInstance().checkCameraPermission(HomeActivity.this))
                return;
            if (!PermissionHelper.getInstance().checkStoragePermission(HomeActivity.this))
                return;
            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else if (action.equals("ACTION_GALLERY_CREATIONS")) {
            if (!PermissionHelper.getInstance().checkCameraPermission(HomeActivity.this))
                return;
            if (!PermissionHelper.getInstance().checkStoragePermission(HomeActivity.this))
                return;
            Intent intent = new Intent(HomeActivity.this, FolderActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            // Only the creations path asks for the options menu to be rebuilt.
            supportInvalidateOptionsMenu();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingAction", pendingAction);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes 101 and 102 are handled alike, and only the first entry of grantResults is
        // read. An empty array counts as a refusal and shows the snackbar.
        if (requestCode == 101 ||
                requestCode == 102) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the last chosen section. For example, granting camera after tapping the
                // camera button re-enters openSection("CAMERA"), which then reaches the storage
                // check and starts MainActivity if that check passes.
                openSection(pendingAction);
            } else {
                Snackbar snackbar = Snackbar.make(parentLayout,
                        getResources().getString(R.string.give_permission_access), Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        }
    }

    /**
     * Fills an ad_unified view for the exit dialog, using the same steps as populateHomeAd. Either
     * the video MediaView or the first still image is registered, then the text, icon, price,
     * store, rating and advertiser views are registered and filled. setNativeAd is called last,
     * once every asset view is in place.
     */
    private void populateDialogAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        // When vc.hasVideoContent() is true the MediaView is registered and the image hidden. Otherwise the
        // first image is shown, and an empty list leaves the image view blank.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is set GONE and gives up its space. Missing price, store, rating and
        // advertiser are set INVISIBLE, which keeps their space so the rest of the layout does not
        // move.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same steps as populateDialogAd, applied to the home screen's ad view. A video ad gets the
     * MediaView and the image is hidden; otherwise the first image, if there is one, is shown.
     */
    private void populateHomeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad for the exit dialog with the nativeadd unit id. The ad arrives later
     * on the listener, so the dialog can appear before its ad does.
     */
    private void loadDialogAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeadd));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                // Each back press on a built dialog loads again, so an earlier ad may still be
                // held here. It is released before the new one is stored, so the field never loses
                // an ad that has not been destroyed.
                if (dialogNativeAd != null) {
                    // pause a video that is still playing before the old ad is released
                    if (dialogNativeAd.getVideoController().hasVideoContent() &&
                            dialogNativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                        dialogNativeAd.getVideoController().pause();
                    }
                    dialogNativeAd.destroy();
                    dialogNativeAd = null;
                }
                dialogNativeAd = unifiedNativeAd;
                populateDialogAd(unifiedNativeAd, adView);
                // The slot is cleared before the new view is added, so the dialog holds one ad
                // view at a time.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Video ads are asked to start with sound on.
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

        videoOptions.getStartMuted();
        videoOptions.getCustomControlsRequested();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // A failed load is ignored: the listener body is empty, no retry is made, and the slot
        // keeps whatever it held.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        })
                .build().loadAd(new AdRequest.Builder().build());

    }


    /**
     * Same request as loadDialogAd, but for the home screen. onResume calls it on every resume of
     * a user who can see ads and has no subscription, so each resume fetches a new ad and the
     * listener destroys the previous one.
     */
    private void loadHomeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeadd));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                if (homeNativeAd != null) {
                    // pause a video that is still playing before the old ad is released
                    if (homeNativeAd.getVideoController().hasVideoContent() &&
                            homeNativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                        homeNativeAd.getVideoController().pause();
                    }
                    homeNativeAd.destroy();
                    homeNativeAd = null;
                }
                homeNativeAd = unifiedNativeAd;
                populateHomeAd(unifiedNativeAd, adView);
                adlayoutt.removeAllViews();
                adlayoutt.addView(adView);
                // The top area becomes visible only once an ad view is in place. onResume and a
                // successful purchase hide it again.
                topSubLayout.setVisibility(View.VISIBLE);
            }
        });
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

        videoOptions.getStartMuted();
        videoOptions.getCustomControlsRequested();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        })
                .build().loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onBackPressed() {

        // reuse an existing hidden dialog with a fresh ad, build it on first use, ignore while shown
        if (exitDialog != null && !exitDialog.isShowing()) {
            // A fresh ad is requested on each reuse because both dialog buttons destroy the
            // previous one.
            if (!AppHelper.hasActiveSubscription(HomeActivity.this)) {
                loadDialogAd();
            }
        } else {
            if (exitDialog != null) {
                return;
            }
            showExitDialog();
        }
        // Both paths that reach here have a dialog: the hidden one reused above or the one
        // showExitDialog has just created.
        exitDialog.show();
    }

    /**
     * Builds the exit dialog from dialogexit and stores it in exitDialog without showing it;
     * onBackPressed shows it. Back presses and outside touches cannot cancel it, so it closes only
     * through its two buttons, and each button destroys the dialog ad and empties adContainer.
     */
    public void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final View view = View.inflate(this, R.layout.dialogexit, null);
        builder.setView(view);


        CardView yes = view.findViewById(R.id.yes);
        CardView cancel = view.findViewById(R.id.cancel);
        // Must be set before loadDialogAd runs, because that method's callback adds the ad view to
        // this slot.
        adContainer = view.findViewById(R.id.adlayout);

        if (!AppHelper.hasActiveSubscription(this)) {
            loadDialogAd();
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNativeAd != null) {
                    if (dialogNativeAd.getVideoController().hasVideoContent() &&
                            dialogNativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                        dialogNativeAd.getVideoController().pause();
                    }
                    dialogNativeAd.destroy();
                    dialogNativeAd = null;
                }
                adContainer.removeAllViews();
                exitDialog.dismiss();
                // finish runs 200 ms after the dismiss, through this thread's looper, so the
                // dialog is closed before the activity goes.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNativeAd != null) {
                    if (dialogNativeAd.getVideoController().hasVideoContent() &&
                            dialogNativeAd.getVideoController().getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
                        dialogNativeAd.getVideoController().pause();
                    }
                    dialogNativeAd.destroy();
                    dialogNativeAd = null;
                }
                adContainer.removeAllViews();
                // The dialog is dismissed but not discarded: exitDialog keeps it, so the next back
                // press reuses it with a new ad.
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();

    }
    /**
     * Handles the answer from the PurchasePremiumActivity that openPremium starts with request
     * code 1923. The screen changes only for RESULT_OK with a "value" extra equal to "purchase"
     * (in any case) and an active subscription: the premium text becomes the manage-purchase label
     * and the ad area is hidden. Null data, other codes and other values are ignored, and because
     * result starts empty, a missing extra fails the comparison.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = "";
        if (null != data) {
            if (requestCode == 1923) {
                switch (resultCode) {
                    case RESULT_OK:
                        if (data.hasExtra("value")) {
                            result = data.getStringExtra("value");
                        }
                        if (result.equalsIgnoreCase("purchase")) {
                            if (AppHelper.hasActiveSubscription(HomeActivity.this)) {
                                tvGoPremium.setText(R.string.managePurchase);
                                topSubLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Three cases. If ads are not allowed, the top area is hidden; if ads are allowed and
        // there is no subscription, a home ad is loaded; a subscriber also gets the area hidden.
        if (!ShareHelper.getInstance().canShowAds(HomeActivity.this)) {
            topSubLayout.setVisibility(View.GONE);
        } else if (!AppHelper.hasActiveSubscription(HomeActivity.this)) {
            loadHomeAd();
        } else {
            topSubLayout.setVisibility(View.GONE);
        }


        // Runs after the ad branch, so a subscriber ends with the manage-purchase label and a
        // hidden top area.
        if (AppHelper.hasActiveSubscription(HomeActivity.this)) {
            tvGoPremium.setText(R.string.managePurchase);
            topSubLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the premium screen with fromActivity set to "NoDialog" and request code 1923, the code
     * that onActivityResult checks for.
     */
    private void openPremium()
    {
        Intent intent=new Intent(this,PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent, 1923);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }
    /**
     * Releases whichever of the two ads exist before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (homeNativeAd != null) {
            homeNativeAd.destroy();
        }
        if (dialogNativeAd != null) {
            dialogNativeAd.destroy();
        }
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }


}
