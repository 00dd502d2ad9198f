/*
 * Tests ShareActivityNew's preview of a saved file, its video and audio playback controls, the
 * share intents it builds, the our-apps panel, the rate dialog and the premium round trip. The
 * frameLayout, isVideo and hasAudio extras choose what is previewed. media() writes a real 48x96
 * PNG to external storage and registers a 125 s duration with ShadowMediaPlayer, so one file can
 * serve as picture, video or audio. Time-driven behaviour is checked by advancing the main
 * looper's clock with idle() rather than waiting.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import ads.SplashAdHelper;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityNewTest {
    /**
     * Keeps the original SplashPage.adHelper so tearDown can restore it after a test swaps it.
     */
    private final SplashAdHelper splashAd = SplashPage.adHelper;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the provider's content URIs are built for this test's storage.
        ShareActivityTest.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        AdsStandIn.reset();
        SplashPage.adHelper = splashAd;
    }

    /** A saved 48x96 picture, with media info for the player (125 s). */
    private static String media() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "m.png");
        ImageIO.write(new BufferedImage(48, 96, BufferedImage.TYPE_INT_RGB), "png", f);
        // MediaInfo(125000, 0) gives 125 s of duration and no preparation delay, so playback
        // starts as soon as it is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        return f.getPath();
    }

    private static ShareActivityNew open(String path, boolean video, boolean audio) {
        Intent in = new Intent().putExtra("frameLayout", path).putExtra("isVideo", video).putExtra("hasAudio", audio);
        return Robolectric.buildActivity(ShareActivityNew.class, in).setup().get();
    }

    private static void idle(long ms) {
        // Moves the Robolectric clock forward, running every task that falls due, such as the
        // player's timer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** ButterKnife takes the next click once the main looper has run. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView v) {
        // Reports which resource the shown drawable came from, so icons can be compared by
        // resource id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imageIsFittedToScreenLess200dpAndLoaded() throws Exception {
        ShareActivityNew a = open(media(), false, false);
        idle(10);
        ImageView image = a.findViewById(R.id.imageView1);
        // The preview height is the screen height minus 200 pixels, and the width follows the
        // picture's 1:2 ratio. For example, 1000 px of screen gives 800 high and 400 wide.
        int height = a.getResources().getDisplayMetrics().heightPixels - 200;
        assertEquals(height / 2, image.getLayoutParams().width);
        assertEquals(height, image.getLayoutParams().height);
        // Polls up to 100 × 50 ms = 5 s while the ic_loading placeholder is still shown.
        for (int i = 0; i < 100 && icon(image) == R.drawable.ic_loading; i++) {
            Thread.sleep(50);
            idle(10);
        }
        // The decoded bitmap is scaled to the computed height, not kept at its 96 px.
        assertEquals(height, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void videoPlaysAndSingleTapTogglesPause() throws Exception {
        ShareActivityNew a = open(media(), true, false);
        VideoView video = a.findViewById(R.id.video_loader);
        assertTrue(video.isPlaying());
        for (boolean playing : new boolean[]{false, true}) {
            // A down and an up 50 ms apart form a single tap. Idling 400 ms lets the tap be
            // confirmed as single, so the first pass pauses and the second resumes.
            video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            video.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
            idle(400);
            assertEquals(playing, video.isPlaying());
            assertEquals(playing ? View.GONE : View.VISIBLE, a.findViewById(R.id.icon_video_play).getVisibility());
        }
    }

    @Test
    public void audioPlaysWithTimesAndSeekBarInSecondsAndPauseKeepsPosition() throws Exception {
        ShareActivityNew a = open(media(), true, true);
        SeekBar bar = a.findViewById(R.id.sBarAudioPlay);
        ImageView button = a.findViewById(R.id.ivPlayPauseAudio);
        // 125000 ms formats as 00:02:05, and the seek bar's maximum counts whole seconds, giving
        // 125.
        assertEquals("00:02:05", text(a, R.id.txtSongTime));
        assertEquals(125, bar.getMax());
        idle(2000);
        assertEquals("00:00:02", text(a, R.id.txtStartTime));
        assertEquals(2, bar.getProgress());
        tap(a, R.id.ivPlayPauseAudio);
        assertEquals(R.drawable.play_audio, icon(button));
        // Three seconds pass while paused without moving the position. Resuming for 1.5 s from 2 s
        // gives 3.5 s, shown as 00:00:03.
        idle(3000);
        tap(a, R.id.ivPlayPauseAudio);
        assertEquals(R.drawable.pause_audio, icon(button));
        idle(1500);
        assertEquals("00:00:03", text(a, R.id.txtStartTime));
        bar.setProgress(60);
        // setProgress alone does not seek; the stop-tracking callback is what moves the player to
        // 60 s.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(1000);
        assertEquals("00:01:00", text(a, R.id.txtStartTime));
        // under a second left counts as the end: back to the start with the play icon; play
        // replays with the times running again
        idle(64000);
        assertEquals(0, bar.getProgress());
        assertEquals("00:00:00", text(a, R.id.txtStartTime));
        assertEquals(R.drawable.play_audio, icon(button));
        tap(a, R.id.ivPlayPauseAudio);
        idle(2500);
        assertEquals(2, bar.getProgress());
        // a drag while paused is where play resumes
        tap(a, R.id.ivPlayPauseAudio);
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Paused at 100 s after the drag, play resumes from there, so one second later the bar
        // reads 101.
        tap(a, R.id.ivPlayPauseAudio);
        idle(1000);
        assertEquals(101, bar.getProgress());
    }

    @Test
    public void shareFacebookAndInstagramSendTheFileWithItsMimeType() throws Exception {
        String path = media();
        // Index 0 shares as an image, 1 as a video and 2 as audio, and each expects the MIME type
        // at its index.
        String[] types = {"image/*", "video/*", "audio/*"};
        for (int i = 0; i < 3; i++) {
            ShareActivityNew a = open(path, i > 0, i > 1);
            Intent[] sent = new Intent[3];
            int[] buttons = {R.id.mShare, R.id.mFacebook, R.id.mInstagram};
            for (int k = 0; k < 3; k++) {
                tap(a, buttons[k]);
                sent[k] = shadowOf(a).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_CHOOSER, sent[0].getAction());
            // The generic share button wraps its send intent in a chooser; unwrapping it lets all
            // three be checked alike.
            sent[0] = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
            // The other two buttons aim their send intents at fixed packages instead of using a
            // chooser.
            assertEquals("com.facebook.katana", sent[1].getPackage());
            assertEquals("com.instagram.android", sent[2].getPackage());
            for (Intent s : sent) {
                assertEquals(Intent.ACTION_SEND, s.getAction());
                assertEquals(types[i], s.getType());
                // The stream is a content URI from the app's provider authority that names the
                // saved file, not a file path.
                assertEquals("content://com.evtezo.dogscam.provider/media/m.png", s.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            }
        }
    }

    @Test
    public void ourAppsPanelShowsTheSplashAdAndClosesHomeAndBack() {
        AdsStandIn.nativeAd = new UnifiedNativeAd("Other App", "", "Get", null, null, null, null, null, null);
        // A fresh SplashAdHelper built while the ad is set is what the panel reads its headline
        // from.
        SplashPage.adHelper = new SplashAdHelper(org.robolectric.RuntimeEnvironment.getApplication());
        ShareActivityNew a = open("/none", false, false);
        View panel = a.findViewById(R.id.lay_OurApps);
        tap(a, R.id.mOurApps);
        // Waits the ad delay so the panel's ad arrives before its text is checked.
        idle(AdsStandIn.DELAY_MS);
        assertTrue(panel.isShown());
        assertEquals("Other App", text(a, R.id.ad_headline));
        tap(a, R.id.imgCrossOurApps);
        assertEquals(View.GONE, panel.getVisibility());
        tap(a, R.id.mOurApps);
        // With the panel open, back closes the panel instead of finishing the activity.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        tap(a, R.id.fabHome);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry exactly FLAG_ACTIVITY_CLEAR_TOP, and the share screen stays
        // open until fabBack is tapped.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(a.isFinishing());
        tap(a, R.id.fabBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateDialogShowsUntilFeedbackIsRecorded() {
        open("/none", false, false);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Cancel only hides the dialog, so the next open shows it again.
        rate.findViewById(R.id.cancel).performClick();
        assertFalse(rate.isShowing());
        ShareActivityNew a = open("/none", false, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        IntentForResult store = shadowOf(a).getNextStartedActivityForResult();
        // Yes starts the store page for result with request code 9999.
        assertEquals(9999, store.requestCode);
        assertEquals("http://play.google.com/store/apps/details?id=com.evtezo.dogscam", store.intent.getDataString());
        shadowOf(a).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        open("/none", false, false);
        // A cancelled result from the store still records feedback, so only the first two opens
        // showed the dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void premiumOpensPurchaseAndAnActiveSubscriptionHidesOurAppsAndBanner() {
        ShareActivityNew a = open("/none", false, false);
        tap(a, R.id.fabPremium);
        IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals("NoDialog", sent.intent.getStringExtra("fromActivity"));
        assertEquals(1923, sent.requestCode);
        // An OK result with no data leaves our-apps visible. Only after a bought product does the
        // same result hide it and the banner.
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mOurApps).getVisibility());
        IAPHelper.getInstance(a).markBought(a.getString(R.string.monthly_subs));
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, a.findViewById(R.id.mOurApps).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.adViewwww).getVisibility());
    }
}
