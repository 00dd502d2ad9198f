/*
 * Tests that open SubActivity with DoneFragment's class name as action and the arguments from
 * DoneFragment.newInstance as extras. They then check the result screen: looping playback of a
 * video, showing a photo, sharing with an ad attempt for non-subscribers, the rating faces and
 * navigation. setUp places an empty VideoFilter1.mp4 in FileUtil.getPath() for the video cases.
 * tearDown resets the ads helper so that one test's scheduled ad work does not reach the next.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;
import com.google.android.gms.ads.AdsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.wysaid.myUtils.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class DoneFragmentTest {
    /**
     * One shadow of the paused main looper, shared by the helpers and the timing checks.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private File video;

    @Before
    public void setUp() throws Exception {
        ShareActivityTest.forgetFileProviderRoots();
        video = new File(FileUtil.getPath(), "VideoFilter1.mp4");
        // An empty file is enough, because playback is shadowed and sharing needs only the path.
        new FileOutputStream(video).close();
    }

    @After
    public void tearDown() {
        AdsStandIn.reset();
    }

    private SubActivity open(File media, boolean isVideo) {
        // The path, the second path and the URI all name the same file.
        Intent intent = new Intent(DogsApp.getInstance(), SubActivity.class).setAction(DoneFragment.class.getName())
                .putExtras(DoneFragment.newInstance(media.getPath(), media.getPath(), Uri.fromFile(media), isVideo));
        SubActivity a = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Two seconds lets delayed startup work on the screen finish.
        looper.idleFor(Duration.ofSeconds(2));
        return a;
    }

    private Intent click(SubActivity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted, then takes the activity it started, or null if there is
        // none.
        looper.idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void playsExportedVideoLooping() {
        VideoView v = open(video, true).findViewById(R.id.imageView);
        assertEquals(video.getPath(), shadowOf(v).getVideoPath());
        assertTrue(v.isPlaying());
        MediaPlayer mp = new MediaPlayer();
        // The test calls the registered prepared listener with its own player to see the fragment
        // turn looping on there.
        shadowOf(v).getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isLooping());
    }

    @Test
    public void showsImageWithGlide() throws Exception {
        // The image is 40 × 10, so a 4:1 drawable can only be the decoded photo.
        File f = new File(FileUtil.getPath(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView image = open(f, false).findViewById(R.id.imageView1);
        // Glide decodes off the main thread, so this polls up to 200 rounds of 50 ms and runs
        // posted work each time.
        for (int i = 0; i < 200 && image.getDrawable().getIntrinsicWidth() != 4 * image.getDrawable().getIntrinsicHeight(); i++) {
            Thread.sleep(50);
            looper.idle();
        }
        assertEquals(image.getDrawable().getIntrinsicWidth(), 4 * image.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void shareSendsFileAndTriesAdForNonSubscribers() {
        SubActivity a = open(video, true);
        // Share starts a chooser, and the actual send intent is its EXTRA_INTENT.
        Intent send = click(a, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The file goes out as a content URI, not as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // For a non-subscriber, the next main-looper task is due DELAY_MS from now; this is the ad
        // attempt.
        assertEquals(AdsStandIn.DELAY_MS, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());

        looper.idleFor(Duration.ofSeconds(2));
        IAPHelper.getInstance(a).markBought(a.getString(R.string.monthly_subs));
        // Once subscribed, sharing still starts an activity but schedules nothing, so
        // getNextScheduledTaskTime is zero.
        assertNotNull(click(a, R.id.share));
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void ratingFacesLeadToEmailOrStore() {
        SubActivity a = open(video, true);
        // The rate button stays hidden until a face is chosen.
        assertEquals(View.GONE, a.findViewById(R.id.rateClick).getVisibility());
        String[] bodies = {a.getString(R.string.suggestion_str), a.getString(R.string.feedback_str)};
        int[] faces = {R.id.bad, R.id.good};
        // The bad face mails the suggestion body and the good face mails the feedback body. Both
        // mails use the same address and subject.
        for (int i = 0; i < 2; i++) {
            click(a, faces[i]);
            assertEquals(View.VISIBLE, a.findViewById(R.id.rateClick).getVisibility());
            Intent mail = click(a, R.id.rateClick);
            assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
            assertEquals("Dog Camera 2.9", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(bodies[i], mail.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The excellent face sends the rate button to the app's store page instead.
        click(a, R.id.excellent);
        assertEquals("http://play.google.com/store/apps/details?id=com.evtezo.dogscam",
                click(a, R.id.rateClick).getDataString());
    }

    @Test
    public void moreAppsDoneAndBack() {
        SubActivity a = open(video, true);
        assertEquals("https://play.google.com/store/apps/developer?id=DogCameraDev", click(a, R.id.more_apps).getDataString());
        Intent home = click(a, R.id.fabDone);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is the only flag on the home intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        click(a, R.id.fabBack);
        // fabBack finishes the activity.
        assertTrue(a.isFinishing());
    }
}
