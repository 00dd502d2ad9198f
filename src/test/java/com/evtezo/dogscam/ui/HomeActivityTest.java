/*
 * Drives HomeActivity under Robolectric through its permission-gated navigation, the premium round
 * trip, the privacy-policy link, the exit dialog and the placement of native ads. Each test starts
 * a fresh activity with start() and clicks through click(), which runs the main looper afterwards
 * so posted work settles. SplashPageTest's static helpers answer permission requests and check
 * which activity was started. Ad behaviour is chosen by setting static AdsStandIn fields before
 * start(), so tearDown must reset them or one test's ad would leak into the next.
 */
package com.evtezo.dogscam.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.evtezo.dogscam.ui.SplashPageTest.answer;
import static com.evtezo.dogscam.ui.SplashPageTest.asked;
import static com.evtezo.dogscam.ui.SplashPageTest.idleFor;
import static com.evtezo.dogscam.ui.SplashPageTest.shows;
import static com.evtezo.dogscam.ui.SplashPageTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The Robolectric application, used to read strings, grant permissions up front and register
     * resolvers on its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only headline, body and call to action have text. The strip test expects the views for the
     * null or empty fields to be hidden rather than shown blank.
     */
    private final UnifiedNativeAd ad = new UnifiedNativeAd("Bark more", "Treats", "Install", null, null, "Store",
            null, null, new ArrayList<NativeAd.Image>());

    @After
    public void tearDown() {
        // Runs after every test because the ad settings are static and would otherwise carry over.
        AdsStandIn.reset();
    }

    @Test
    public void cameraAsksForCameraThenStorageAndOpensOnceGranted() {
        HomeActivity home = start();
        click(home, R.id.btnCamera);
        // 101 is the camera request code and 102 the storage one, matching what asked() checks
        // elsewhere in this class.
        answer(home, 101, CAMERA, false);
        // A denial must leave the give_permission_access message somewhere in the view tree, and
        // the next click has to ask again.
        assertTrue(shows(home.getWindow().getDecorView(), app.getString(R.string.give_permission_access)));
        click(home, R.id.btnCamera);
        answer(home, 101, CAMERA, true);
        // Storage is only requested after camera is granted, so MainActivity must not start until
        // the second answer arrives.
        asked(home, WRITE_EXTERNAL_STORAGE, 102);
        assertFalse(started(home, MainActivity.class));
        answer(home, 102, WRITE_EXTERNAL_STORAGE, true);
        assertTrue(started(home, MainActivity.class));
        assertEquals(R.anim.slide_in_right, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void creationsOpenTheGalleryAndAGrantReplaysTheLastChoice() {
        // Pre-granting storage lets a camera grant alone finish the flow, which isolates which
        // section gets opened.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        HomeActivity home = start();
        click(home, R.id.btnCamera);
        answer(home, 101, CAMERA, false);
        // The camera was first denied from the camera button. The later grant must open
        // FolderActivity, so the activity replays the most recent choice, not the first one.
        click(home, R.id.btnCreation);
        asked(home, CAMERA, 101);
        answer(home, 101, CAMERA, true);
        assertTrue(started(home, FolderActivity.class));
    }

    @Test
    public void aGrantAfterRotationStillOpensTheChosenSection() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        click(home.get(), R.id.btnCreation);
        // recreate() stands in for a rotation, and the grant is delivered to the new instance.
        // That instance must still know creations was chosen, so the choice has to survive the
        // configuration change.
        answer(home.recreate().get(), 101, CAMERA, true);
        assertTrue(started(home.get(), FolderActivity.class));
    }

    @Test
    public void goPremiumChangesTheLabelOnlyForAPaidPurchase() {
        AdsStandIn.nativeAd = ad;
        HomeActivity home = start();
        // One second of idling lets the ad load, which shows topSubLayout, so the later checks can
        // tell whether a purchase hides it.
        idleFor(1000);
        click(home, R.id.tvGoPremium);
        IntentForResult premium = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        assertEquals("NoDialog", premium.intent.getStringExtra("fromActivity"));
        assertEquals(1923, premium.requestCode);
        Intent purchase = new Intent().putExtra("value", "purchase");
        // An OK result saying "purchase" is not enough on its own: the label and strip stay put
        // until IAPHelper reports a bought product, so the activity re-checks purchase state
        // rather than trusting the extra.
        shadowOf(home).receiveResult(premium.intent, Activity.RESULT_OK, purchase);
        assertEquals(app.getString(R.string.go_premium), text(home.tvGoPremium));
        assertEquals(View.VISIBLE, home.topSubLayout.getVisibility());
        IAPHelper.getInstance(app).markBought(app.getString(R.string.monthly_subs));
        shadowOf(home).receiveResult(premium.intent, Activity.RESULT_OK, purchase);
        assertEquals(app.getString(R.string.managePurchase), text(home.tvGoPremium));
        assertEquals(View.GONE, home.topSubLayout.getVisibility());
    }

    @Test
    public void privacyPolicyOpensTheAddressOnlyWhenAnAppHandlesIt() {
        HomeActivity home = start();
        click(home, R.id.txtPrivacyPolicy);
        // Nothing resolves the policy address yet, so the click must start nothing at all instead
        // of failing.
        assertNull(shadowOf(home).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.privacypolicy1)));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view,
                ShadowResolveInfo.newResolveInfo("Browser", "browser", "browser.Main"));
        click(home, R.id.txtPrivacyPolicy);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(view.getData(), opened.getData());
    }

    @Test
    public void backShowsTheExitDialogOnceAndYesClosesHomeLater() {
        HomeActivity home = start();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        home.onBackPressed();
        // A second back press while the dialog is up must not create another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        home.onBackPressed();
        // After cancel, back re-shows the same dialog instance rather than building a new one.
        assertSame(exit, ShadowDialog.getLatestDialog());
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.yes).performClick();
        assertFalse(exit.isShowing());
        // Yes dismisses at once but finishing is delayed: not yet at 150 ms, done by 200 ms in
        // total.
        idleFor(150);
        assertFalse(home.isFinishing());
        idleFor(50);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLoadedAdFillsTheStripAndTheExitDialog() {
        AdsStandIn.nativeAd = ad;
        HomeActivity home = start();
        idleFor(1000);
        assertEquals(View.VISIBLE, home.topSubLayout.getVisibility());
        // The strip's first child is the inflated ad view; its text views are compared joined with
        // spaces.
        UnifiedNativeAdView strip = (UnifiedNativeAdView) home.adlayoutt.getChildAt(0);
        assertEquals("Bark more Treats Install", text(strip.getHeadlineView()) + " " + text(strip.getBodyView())
                + " " + text(strip.getCallToActionView()));
        assertEquals(View.GONE, strip.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, strip.getPriceView().getVisibility());
        home.onBackPressed();
        // The exit dialog loads its own ad slot, so the looper is idled again after back.
        idleFor(1000);
        assertTrue(dialogAdSlot().getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void noFillLeavesBothSlotsAndASubscriberLoadsNone() {
        // Pass 0 has no ad fill; pass 1 has a yearly purchase and an available ad. Both must end
        // with both slots empty and the strip gone, so a subscriber loads no ad even when one
        // would fill.
        for (int subscriber = 0; subscriber < 2; subscriber++) {
            if (subscriber == 1) {
                IAPHelper.getInstance(app).markBought(app.getString(R.string.yearly_subs));
                AdsStandIn.nativeAd = ad;
            }
            HomeActivity home = start();
            home.onBackPressed();
            idleFor(1000);
            assertEquals(View.GONE, home.topSubLayout.getVisibility());
            assertEquals(0, home.adlayoutt.getChildCount());
            assertEquals(0, dialogAdSlot().getChildCount());
        }
    }

    /** Started with the intent SplashPage sends. */
    private HomeActivity start() {
        // setup() runs create, start and resume, so the returned activity is visible and ready for
        // clicks.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    private static ViewGroup dialogAdSlot() {
        // After back this is the exit dialog, whose adlayout holds any loaded ad.
        return ShadowDialog.getLatestDialog().findViewById(R.id.adlayout);
    }

    private static String text(View view) {
        // Fails with ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Zero idling runs only the tasks already posted, without moving the clock.
        idleFor(0);
    }
}
