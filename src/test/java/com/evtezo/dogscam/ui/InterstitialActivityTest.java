/*
 * Checks InterstitialActivity's loading animation, its tap-through to the app's store listing with
 * a click report sent to a local counting server, and its close and back handling. open() builds
 * the activity with the four extras it reads: image path, package name, app name and account name.
 * One path points at a real drawable file and "/missing.png" at nothing, which decides whether the
 * image ever loads.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evtezo.dogscam.R;
import com.example.adslibrary.interstitials.InterstitialActivity;

import config.BuildConfig;
import counter.CountServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {
    /**
     * The web store path for the same package, used with https when no app handles market: links.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.example.otherapp";

    private static InterstitialActivity open(String image) {
        Intent in = new Intent().putExtra("imgPath", image).putExtra("pgkName", "com.example.otherapp")
                .putExtra("appName", "Other App").putExtra("appAccountName", "Example Account");
        return Robolectric.buildActivity(InterstitialActivity.class, in).setup().get();
    }

    @Test
    public void imageLoadsWhileTheLoaderAnimatesThenStopsIt() throws Exception {
        // a picture that fails to load leaves the loader running
        for (String path : new String[]{"src/main/res/drawable/dogstickers1.png", "/missing.png"}) {
            InterstitialActivity a = open(path);
            ImageView loader = a.findViewById(R.id.ivLoader);
            AnimationDrawable rabbit = (AnimationDrawable) loader.getBackground();
            assertTrue(rabbit.isRunning());
            // Polls for at most 60 × 50 ms = 3 s and stops early once the loader hides. Idling the
            // main looper lets the load result posted back from another thread run.
            for (int i = 0; i < 60 && loader.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only the path under src exists on disk, so the expected outcome follows from the
            // prefix alone.
            boolean loaded = path.startsWith("src");
            assertEquals(loaded, ((ImageView) a.findViewById(R.id.ivAdImage)).getDrawable() != null);
            assertEquals(loaded ? View.GONE : View.VISIBLE, loader.getVisibility());
            assertEquals(!loaded, rabbit.isRunning());
        }
    }

    @Test
    public void tapOpensTheStoreCountsTheClickAndCloses() throws Exception {
        // Listens on the port of COUNT_UPDATE_URL so the activity's click reports land here and
        // can be counted.
        CountServer server = new CountServer(Uri.parse(BuildConfig.COUNT_UPDATE_URL).getPort());
        try {
            InterstitialActivity a = open("/missing.png");
            a.findViewById(R.id.ivAdImage).performClick();
            // By default Robolectric accepts any started intent, so the market: link goes through
            // and the activity closes.
            assertEquals("market://details?id=com.example.otherapp", shadowOf(a).getNextStartedActivity().getDataString());
            assertTrue(a.isFinishing());
            // nothing handles market: here, only the web store page
            a = open("/missing.png");
            // checkActivities(true) makes starting an unresolvable intent fail. The market:
            // attempt is rejected and the activity falls back to the https page registered next.
            shadowOf(a.getApplication()).checkActivities(true);
            ResolveInfo web = new ResolveInfo();
            web.activityInfo = new android.content.pm.ActivityInfo();
            web.activityInfo.packageName = "browser";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + STORE)), web);
            a.findViewById(R.id.ivAdImage).performClick();
            assertEquals("https://" + STORE, shadowOf(a).getNextStartedActivity().getDataString());
            // Waits up to 100 × 50 ms = 5 s for one report per tap; the second report is the one
            // checked.
            for (int i = 0; i < 100 && server.getCount() < 2; i++) {
                Thread.sleep(50);
            }
            JSONObject body = new JSONObject(server.getBodies().get(1));
            assertEquals("Other App", body.getString("App_Name"));
            assertEquals("Example Account", body.getString("Account_Name"));
            assertEquals(2, server.getCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void closeButtonClosesAndBackDoesNothing() {
        InterstitialActivity a = open("/missing.png");
        // Back must be ignored, so only the close button ends the ad.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ivAdClose).performClick();
        assertTrue(a.isFinishing());
    }
}
