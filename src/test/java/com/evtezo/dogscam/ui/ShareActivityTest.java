/*
 * Robolectric tests for ShareActivity, which is opened with a file path and a video flag, then
 * driven by tapping its buttons while the test reads the intents it starts and the tasks left on
 * the main looper. open builds and resumes the activity, click taps a view and drains the looper,
 * and assertShared takes the next started chooser and reads the shared file back through its
 * content URI. setUp clears FileProvider's cached roots before every test so that the URIs resolve
 * against the current test's storage folder. The tests share purchase state through IAPHelper, so
 * markBought changes what the next share does.
 */
package com.evtezo.dogscam.ui;

import static com.evtezo.dogscam.ui.FolderActivityTest.make;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * The main looper runs posted work only when the test idles it, so the two-second waits and
     * the pending-ad check below follow the test's clock rather than real time.
     */
    ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
    }

    /** FileProvider caches its roots statically, made for an earlier test's storage folder. */
    static void forgetFileProviderRoots() throws Exception {
        // The field is looked up by name through reflection, so if FileProvider has no "sCache"
        // field, getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static ShareActivity open(String path, boolean video) {
        // "frameLayout" carries the file path and "isVideo" chooses between the photo view and the
        // video view. setup() takes the activity through create, start and resume before it is
        // returned.
        Intent intent = new Intent(DogsApp.getInstance(), ShareActivity.class)
                .putExtra("frameLayout", path).putExtra("isVideo", video);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** A tap, then the loop turn after which the bound listeners take the next one. */
    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        looper.idle();
    }

    /** The chooser's ACTION_SEND carries the file as a content URI the receiver may read. */
    static void assertShared(Activity a, File file, String type) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // share. The chooser wraps the ACTION_SEND in EXTRA_INTENT, and that inner intent is what
        // gets checked.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the stream through the content resolver shows that the URI maps back to a
        // readable file. available() is compared with the file length, which the assertion
        // requires for the 1000-byte files these tests make.
        try (InputStream in = a.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(file.length(), in.available());
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int image(Activity a, int id) {
        // getCreatedFromResId is the drawable resource id the ImageView was last set from, so
        // callers compare it against R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoShowsAndSharesThenAdForNonSubscribersOnly() throws Exception {
        File photo = make("DogsCam", "p.jpg", 1000);
        ShareActivity a = open(photo.getPath(), false);
        // The photo loads in the background, so the test waits until FolderActivityTest.loaded
        // reports the image view filled before checking anything else.
        FolderActivityTest.waitFor(() -> FolderActivityTest.loaded(a.findViewById(R.id.imageView1)));
        // In photo mode the VideoView (R.id.imageView) stays hidden and only the ImageView
        // (R.id.imageView1) is used.
        assertEquals(View.GONE, a.findViewById(R.id.imageView).getVisibility());
        looper.idleFor(Duration.ofSeconds(2));
        click(a, R.id.share);
        assertShared(a, photo, "image/*");
        // Because no subscription is bought yet, the share leaves a task scheduled on the looper.
        // A zero next-task time would mean nothing is queued.
        assertFalse("an interstitial load is pending", looper.getNextScheduledTaskTime().isZero());
        looper.idleFor(Duration.ofSeconds(2));
        // Once the monthly subscription reads as bought, the same tap still shares but leaves
        // nothing scheduled, so the queued task depends on that purchase state.
        IAPHelper.getInstance(a).markBought(a.getString(R.string.monthly_subs));
        click(a, R.id.share);
        assertShared(a, photo, "image/*");
        assertTrue(looper.getNextScheduledTaskTime().isZero());
    }

    @Test
    public void videoPlaysLoopingAndSharesAsVideo() throws Exception {
        File file = make("DogsCamVideo", "v.mp4", 1000);
        ShareActivity a = open(file.getPath(), true);
        VideoView video = a.findViewById(R.id.imageView);
        // Video mode is the reverse of photo mode: the ImageView is hidden and the path goes to
        // the VideoView.
        assertEquals(View.GONE, a.findViewById(R.id.imageView1).getVisibility());
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isShown() && video.isPlaying());
        MediaPlayer player = new MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        click(a, R.id.share);
        assertShared(a, file, "video/*");
    }

    @Test
    public void facesHighlightOneAndRateMailsOrOpensStoreThenFeedbackHides() {
        // No file exists at this path, so these checks cover only the feedback and navigation
        // controls and do not wait for an image to load.
        ShareActivity a = open("/missing.jpg", false);
        // The rate button stays hidden until a face is chosen.
        assertEquals(View.GONE, a.findViewById(R.id.rateClick).getVisibility());
        click(a, R.id.bad);
        assertEquals(R.drawable.badsmile1, image(a, R.id.badImage));
        assertEquals(a.getString(R.string.need_help), text(a, R.id.information1));
        assertTrue(a.findViewById(R.id.rateClick).isShown());
        click(a, R.id.good);
        // Choosing "good" sets the "bad" image back to badsmile, so only the last chosen face
        // stays highlighted.
        assertEquals(R.drawable.badsmile, image(a, R.id.badImage));
        assertEquals(R.drawable.good1, image(a, R.id.goodImage));
        assertEquals(a.getString(R.string.feature), text(a, R.id.information2));

        // With "good" chosen, rate opens a mail chooser for request 9999, addressed through a
        // mailto URI to emailSupport with feedback_str as the body.
        click(a, R.id.rateClick);
        IntentForResult mail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9999, mail.requestCode);
        Intent send = mail.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromParts("mailto", a.getString(R.string.emailSupport), null), send.getData());
        assertEquals(a.getString(R.string.feedback_str), send.getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.excellent);
        // With "excellent" chosen, the same rate button opens the store page under the same
        // request code 9999.
        click(a, R.id.rateClick);
        IntentForResult store = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9999, store.requestCode);
        assertEquals("http://play.google.com/store/apps/details?id=com.evtezo.dogscam", store.intent.getDataString());
        assertTrue(a.findViewById(R.id.lay_helpAndFeedback).isShown());
        // Any result for that request hides the feedback block; RESULT_CANCELED is used here.
        shadowOf(a).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertFalse(a.findViewById(R.id.lay_helpAndFeedback).isShown());
        // A newly opened ShareActivity also starts with the block hidden, so the hidden state
        // outlasts the activity instance that set it.
        assertFalse(open("/missing.jpg", false).findViewById(R.id.lay_helpAndFeedback).isShown());
    }

    @Test
    public void moreAppsDoneAndBack() {
        ShareActivity a = open("/missing.jpg", false);
        click(a, R.id.more_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=" + a.getString(R.string.moreApp),
                shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.fabDone);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so adding any other flag to the
        // home intent breaks this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // Done starts HomeActivity without finishing the activity; only fabBack finishes it.
        assertFalse(a.isFinishing());
        click(a, R.id.fabBack);
        assertTrue(a.isFinishing());
    }
}
