/*
 * Exercises PurchasePremiumActivity's premium view, its rewarded-ad offer dialog, its loading,
 * failure and no-network dialogs, and the result it hands back. The "fromActivity" extra steers
 * it. From "NoDialog", buying, watch-ad and back return a bare RESULT_OK. Other sources show an
 * offer dialog and echo the source as "from" on success. Static AdsStandIn fields decide whether a
 * rewarded ad fills and expose the showing ad so tests can fire its callbacks; tearDown resets
 * them. assertResult treats a missing data intent as both extras being null.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.utility.AppHelper;
import com.example.iaplibrary.IAPHelper;
import com.google.android.gms.ads.AdsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchasePremiumActivityTest {

    @After
    public void tearDown() {
        AdsStandIn.reset();
    }

    /** Started as the app's screens start it, with the "fromActivity" extra. */
    private static Activity open(String from) {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("fromActivity", from);
        // The explicit class name keeps the intent aimed at the activity even though it carries
        // ACTION_VIEW.
        in.setClassName("com.evtezo.dogscam", PurchasePremiumActivity.class.getName());
        return Robolectric.buildActivity(PurchasePremiumActivity.class, in).setup().get();
    }

    private static View premium(Activity a) {
        return a.findViewById(R.id.premiumViewContainer);
    }

    private static void click(Activity a, String tag) {
        // Buttons are found by tag inside premiumViewContainer, so a tag must be unique within it.
        premium(a).findViewWithTag(tag).performClick();
    }

    private static void waitAd() {
        // Advances the clock by exactly the delay AdsStandIn waits before reporting a rewarded
        // load, so the load result arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsStandIn.DELAY_MS));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Opens the ad offer from the premium view and taps "Watch now". */
    private static Activity watchNow(String from, boolean waitLoad) {
        Activity a = open(from);
        // With waitLoad false the tap comes before the load result, which drives the
        // loading-dialog path.
        if (waitLoad) waitAd();
        click(a, "watch_ad");
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad).performClick();
        return a;
    }

    private static void assertResult(Activity a, String value, String from) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        assertEquals(value, data == null ? null : data.getStringExtra("value"));
        assertEquals(from, data == null ? null : data.getStringExtra("from"));
    }

    /**
     * Status dialogs reuse one layout: the header names the state and the yes button is always
     * hidden.
     */
    private static void assertStatusDialog(int header) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(d.getContext().getString(header), text(d, R.id.header_text));
        assertEquals(View.GONE, d.findViewById(R.id.yes).getVisibility());
    }

    @Test
    public void buyingClosesOnlyOnceTheProductIsBought() {
        Activity a = open("Watermark");
        View view = ((ViewGroup) premium(a)).getChildAt(0);
        for (String tag : new String[]{"buy_monthly", "buy_yearly", "buy_onetime", "watch_ad"}) {
            assertNotNull(tag, view.findViewWithTag(tag));
        }
        click(a, "buy_yearly");
        // The yearly product is not bought yet, so the click leaves the activity open.
        assertFalse(a.isFinishing());

        IAPHelper.getInstance(a).markBought(a.getString(R.string.yearly_subs));
        click(a, "buy_yearly");
        assertResult(a, "purchase", "Watermark");

        Activity noDialog = open("NoDialog");
        // Yearly is already bought here, and any of the three products counts as premium, so the
        // monthly click closes at once. From NoDialog the result carries no extras.
        click(noDialog, "buy_monthly");
        assertResult(noDialog, null, null);
    }

    @Test
    public void anyOfTheThreeProductsCountsAsPremium() {
        Context c = RuntimeEnvironment.getApplication();
        for (int sku : new int[]{R.string.monthly_subs, R.string.yearly_subs, R.string.onetime_sku}) {
            // Clears the stored purchases before each product so only that one can make the
            // subscription active.
            c.getSharedPreferences("iap_standin", 0).edit().clear().commit();
            assertFalse(AppHelper.hasActiveSubscription(c));
            IAPHelper.getInstance(c).markBought(c.getString(sku));
            assertTrue(AppHelper.hasActiveSubscription(c));
        }
    }

    @Test
    public void noDialogWatchAdAndBackReturnBareOk() {
        Activity a = open("NoDialog");
        click(a, "watch_ad");
        assertResult(a, null, null);
        // From NoDialog, watch-ad never builds the offer dialog and simply returns.
        assertNull(ShadowDialog.getLatestDialog());

        Activity b = open("NoDialog");
        b.onBackPressed();
        assertResult(b, null, null);
    }

    @Test
    public void watchAdShowsTheSourcesOfferAndNoThanksLeaves() {
        // Each row is the source, the expected header and the expected message. A null source gets
        // the sticker wording.
        String[][] cases = {
                {"Watermark", "Remove watermark", "Watch a short video to remove the watermark."},
                {"Collage", "Use this item", "Watch a short video to use this collage."},
                {"Filter", "Use this item", "Watch a short video to use this filter."},
                {"Sticker", "Use this item", "Watch a short video to use this sticker."},
                {null, "Use this item", "Watch a short video to use this sticker."}};
        for (String[] c : cases) {
            Activity a = open(c[0]);
            click(a, "watch_ad");
            // The offer dialog replaces the premium view, which is hidden while it shows.
            assertEquals(View.GONE, premium(a).getVisibility());
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(c[1], text(d, R.id.headertext));
            assertEquals(c[2], text(d, R.id.remove_watermark_msg));
            d.findViewById(R.id.no_thanks).performClick();
            // A noThanks result never carries "from", whatever the source.
            assertResult(a, "noThanks", null);
        }
    }

    @Test
    public void loadedAdRewardsOrClosesWithNoThanks() {
        AdsStandIn.rewardedFill = true;
        Activity a = watchNow("Collage", true);
        // Earning the reward returns "watchAds" together with the source; closing the ad without a
        // reward returns "noThanks".
        AdsStandIn.showingRewarded.onUserEarnedReward(null);
        assertResult(a, "watchAds", "Collage");

        Activity b = watchNow("Collage", true);
        AdsStandIn.showingRewarded.onRewardedAdClosed();
        assertResult(b, "noThanks", null);
    }

    @Test
    public void adStillLoadingShowsLoadingThenTheAdOrTheFailure() {
        AdsStandIn.rewardedFill = true;
        Activity a = watchNow("Watermark", false);
        assertStatusDialog(R.string.txt_loading_ad);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", text(loading, R.id.no));
        // No ad is showing yet; the tap only opened the loading dialog.
        assertNull(AdsStandIn.showingRewarded);
        waitAd();
        // When the load arrives, the loading dialog closes and the ad shows without another tap.
        assertFalse(loading.isShowing());
        AdsStandIn.showingRewarded.onUserEarnedReward(null);
        assertResult(a, "watchAds", "Watermark");

        // After reset no rewarded ad fills, so the same flow ends on the failure dialog.
        AdsStandIn.reset();
        watchNow("Watermark", false);
        waitAd();
        assertStatusDialog(R.string.txt_failedloading_ad);
    }

    @Test
    public void failedLoadOnlineOrOfflineShowsItsDialog() {
        // With no fill configured the load fails, and the failure dialog's no button returns
        // "noThanks".
        Activity a = watchNow("Filter", true);
        assertStatusDialog(R.string.txt_failedloading_ad);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertResult(a, "noThanks", null);

        // With no active network the no-network dialog with an OK button appears instead of the
        // load-failure dialog.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        watchNow("Filter", true);
        assertStatusDialog(R.string.no_network);
        assertEquals("OK", text(ShadowDialog.getLatestDialog(), R.id.no));
    }

    @Test
    public void backSwitchesToTheOfferThenLeaves() {
        Activity a = open("Watermark");
        // The first back turns the premium view into the offer dialog; only the second back
        // leaves.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, premium(a).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        a.onBackPressed();
        assertResult(a, "noThanks", null);
    }
}
