/*
 * Robolectric tests for SplashPage's start-up path. On launch it registers the one-time product
 * and the two subscriptions, which the IapHelper builder stores in the "iap_standin" preferences.
 * After three seconds it opens HomeActivity if camera, storage and audio permissions are all held;
 * otherwise it asks for them one at a time, with request codes 101, 102 and 103. A denial shows
 * the give_permission_access text and asks for the same permission again. The helpers answer
 * permission dialogs the way the framework delivers them, then drain started intents to see
 * whether HomeActivity was opened.
 */
package com.evtezo.dogscam.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtezo.dogscam.R;
import com.google.android.gms.ads.AdsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // adHelper is static, so clearing it stops a value set in one test from carrying into the
        // next test's SplashPage.
        SplashPage.adHelper = null;
        AdsStandIn.reset();
    }

    @Test
    public void registersProductsAndOpensHomeAfterThreeSecondsWhenGranted() {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        SplashPage splash = launch();
        // The test reads back the ids that IapHelper.build wrote: one-time products under
        // "inapp_ids" and subscriptions under "subs_ids".
        SharedPreferences iap = app.getSharedPreferences("iap_standin", 0);
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.onetime_sku))), iap.getStringSet("inapp_ids", null));
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.monthly_subs), app.getString(R.string.yearly_subs))),
                iap.getStringSet("subs_ids", null));
        // 2500 ms is not enough to open home, and 500 ms more reaches the 3000 ms mark, so the
        // delay is exactly three seconds.
        idleFor(2500);
        assertFalse(started(splash, HomeActivity.class));
        idleFor(500);
        assertTrue(started(splash, HomeActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksForEachMissingPermissionAndADenialShowsTheSnackbar() {
        SplashPage splash = launch();
        // Without permissions, the requests also come only after the same three-second wait.
        idleFor(3000);
        PermissionsRequest first = asked(splash, CAMERA, 101);
        answer(splash, 101, CAMERA, false);
        assertTrue(shows(splash.getWindow().getDecorView(), app.getString(R.string.give_permission_access)));
        // A denial is followed by a new request object for the same permission, not by moving on
        // to storage.
        assertNotSame(first, asked(splash, CAMERA, 101));
        answer(splash, 101, CAMERA, true);
        asked(splash, WRITE_EXTERNAL_STORAGE, 102);
        answer(splash, 102, WRITE_EXTERNAL_STORAGE, true);
        asked(splash, RECORD_AUDIO, 103);
        // HomeActivity waits for the last of the three grants, not just for the first request to
        // be answered.
        assertFalse(started(splash, HomeActivity.class));
        answer(splash, 103, RECORD_AUDIO, true);
        assertTrue(started(splash, HomeActivity.class));
    }

    private SplashPage launch() {
        // The launcher intent gives the activity the same action and category it gets when started
        // from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashPage.class, launch).setup().get();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static PermissionsRequest asked(Activity activity, String permission, int code) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        // Only the first requested permission is checked, which fits a flow that asks for one
        // permission per request.
        assertEquals(permission, request.requestedPermissions[0]);
        return request;
    }

    /** The user's answer to the permission dialog, handed in the way the framework does. */
    static void answer(Activity activity, int code, String permission, boolean granted) {
        // The permission is granted before the result is sent, so any permission check the
        // activity runs inside its callback already sees it.
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        // Results use 0 for granted and -1 for denied, the values of
        // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1});
        // Activity routes a result sent under the "@android:requestPermissions:" key to
        // onRequestPermissionsResult with the names and results read from these extras.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, data);
        // idleFor(0) runs whatever the callback posted without moving the clock, so timed steps
        // such as the three-second delay do not run early.
        idleFor(0);
    }

    /** Whether the activity started cls since the last look. */
    static boolean started(Activity activity, Class<?> cls) {
        // Each call removes intents from the queue up to and including the first match, leaving
        // later ones for the next call. Intents with no component are skipped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(View view, String text) {
        // Only a TextView that is actually shown counts. The search goes depth first and stops at
        // the first match, because the loop condition checks found.
        boolean found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
