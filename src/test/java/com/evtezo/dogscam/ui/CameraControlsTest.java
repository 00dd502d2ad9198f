/*
 * Robolectric tests that drive CameraFrag on a freshly built MainActivity through its real views.
 * They click buttons, tap filter and sticker rows and feed synthetic touch streams into the
 * preview, then read back the camera view's filter config, flash mode and focus point, the
 * fragment's loop player and its preferences. The main looper is paused, so idle moves its clock
 * by set amounts and lets delayed hides, labels and animations be checked at known times.
 * FilterList.FILTERS is static and outlives each activity, so setUp records every locked flag and
 * restoreFilters writes them back and resets intensity. This keeps a purchase in one test from
 * unlocking filters in the next.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.filter.Filter;
import com.evtezo.dogscam.filter.FilterList;
import com.example.iaplibrary.IAPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    /**
     * Every expected config starts with this prefix. A chosen filter's rule follows its trailing
     * space, and with filter 0 or no choice the config is the prefix alone.
     */
    static final String BEAUTY = "@beautify face 1 720 1280 ";
    ActivityController<MainActivity> controller;
    MainActivity activity;
    CameraFrag frag;
    /**
     * One slot per shared filter, sized from the static array and filled in setUp before any test
     * can unlock filters.
     */
    boolean[] locked = new boolean[FilterList.FILTERS.length];

    @Before
    public void setUp() {
        for (int i = 0; i < locked.length; i++) locked[i] = FilterList.FILTERS[i].locked;
        // Each media source reports a 1000 ms duration and no preparation delay, so the fragment's
        // looping sound players can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Advances the looper a full second so that startup work posted with a delay has run
        // before the fragment is looked up.
        idle(1000);
        // The fragment is found by its class name used as tag. Later helpers read its fields
        // directly.
        frag = (CameraFrag) activity.getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
    }

    @After
    public void restoreFilters() {
        for (int i = 0; i < locked.length; i++) {
            FilterList.FILTERS[i].locked = locked[i];
            // Intensity is reset as well, because the filter objects are shared across tests and
            // activities.
            FilterList.FILTERS[i].resetIntensity();
        }
    }

    void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row must be scrolled into view and laid out by idle(0) before it has a view holder.
        // Otherwise findViewHolderForAdapterPosition returns null and the next line throws.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    boolean lockShown(int position) {
        // isShown also needs every ancestor to be visible, so this is false while the filter list
        // itself is hidden.
        return row(R.id.filterrecycle, position).findViewById(R.id.ivFilterLock).isShown();
    }

    int image(int id) {
        // Gives the resource id the current drawable was inflated from, so icon swaps can be
        // compared against R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    boolean shown(int id) {
        // Unlike isShown, this checks only the view's own visibility and not its parents'.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String config() {
        return frag.mCameraView.getFilterConfig();
    }

    /** Taps a locked filter and answers the premium offer it opens, bought or not. */
    void answerOffer(int filter, String value, boolean bought) {
        row(R.id.filterrecycle, filter).performClick();
        // getNextStartedActivity also removes the intent, so a later call sees only activities
        // started after this one.
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("NoDialog", offer.getStringExtra("fromActivity"));
        // Marking the monthly subscription bought before the result arrives lets the result
        // handling see a premium user.
        if (bought) IAPHelper.getInstance(activity).markBought(activity.getString(R.string.monthly_subs));
        // Delivers the offer's reply the way the fragment would receive it: RESULT_OK with a value
        // of purchase or watchAds.
        shadowOf(activity).receiveResult(offer, Activity.RESULT_OK, new Intent().putExtra("value", value));
    }

    void send(long down, long at, int action, float x, float y) {
        // All events of one gesture share the same down time, and the meta state is 0.
        frag.mCameraView.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    /** A finger on the preview at (x, y) that moves by (dx, dy) and lifts 100 ms later. */
    void touch(float x, float y, float dx, float dy) {
        // Under Robolectric this clock is the paused looper's clock, so event times line up with
        // idle.
        long t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, x, y);
        // A midway move gives the gesture handling real movement between the down and up events,
        // not just two end points.
        send(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        send(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Lets work posted by the gesture, such as the filter name label, run and finish before
        // the next step.
        idle(400);
    }

    @Test
    @Config(qualifiers = "de")
    public void strengthFiltersKeepTheirDecimalPointInACommaLanguage() {
        click(R.id.filter);
        // Position 4 gives brightness at strength 0.30. The expected value keeps a decimal point
        // even though the de qualifier makes the default locale use a comma.
        row(R.id.filterrecycle, 4).performClick();
        assertEquals(BEAUTY + "@adjust brightness 0.30", config());
    }

    @Test
    public void filterButtonTapAndSwipesApplyFilters() {
        // Before any choice the config is the bare prefix.
        assertEquals(BEAUTY, config());
        click(R.id.filter);
        // The filter button toggles the list: shown, then hidden, then shown again.
        assertTrue(shown(R.id.filterrecycle));
        click(R.id.filter);
        assertFalse(shown(R.id.filterrecycle));
        click(R.id.filter);
        // Row 1 is Mono, whose rule is saturation 0, and its name is written to the label.
        row(R.id.filterrecycle, 1).performClick();
        assertEquals(BEAUTY + "@adjust saturation 0", config());
        assertEquals("Mono", frag.textfilter.getText().toString());
        // The label is still up 100 ms after the tap and is gone by 150 ms.
        idle(100);
        assertTrue(frag.textfilter.isShown());
        idle(50);
        assertFalse(frag.textfilter.isShown());
        // A 300 px leftward swipe steps to the next filter, white balance. A rightward swipe steps
        // back to Mono.
        touch(160, 235, -300, 0);
        assertEquals(BEAUTY + "@adjust whitebalance 0.3 1", config());
        touch(160, 235, 300, 0);
        assertEquals(BEAUTY + "@adjust saturation 0", config());
        // An upward swipe of 300 px leaves the filter list shown.
        touch(160, 235, 0, -300);
        assertTrue(shown(R.id.filterrecycle));
    }

    @Test
    public void lockedFilterWaitsForPremiumAndPurchaseUnlocksAll() {
        click(R.id.filter);
        // Position 6 carries a lock icon and position 5 does not.
        assertTrue(lockShown(6));
        assertFalse(lockShown(5));
        // Answering purchase without buying applies nothing and keeps the lock.
        answerOffer(6, "purchase", false);
        assertEquals(BEAUTY, config());
        assertTrue(lockShown(6));
        // Answering watchAds applies the tapped filter, contrast 1.6.
        answerOffer(6, "watchAds", false);
        assertEquals(BEAUTY + "@adjust contrast 1.6", config());
        // A real purchase made through another locked filter clears locked on every filter, not
        // only on the one tapped.
        answerOffer(7, "purchase", true);
        for (Filter f : FilterList.FILTERS) assertFalse(f.locked);
        assertFalse(lockShown(6) || lockShown(7));
        // swipes wrap at both ends
        row(R.id.filterrecycle, 0).performClick();
        // From filter 0, a rightward swipe wraps to the last filter (saturation 1.8). A leftward
        // swipe then wraps back to 0 and the bare prefix.
        touch(160, 235, 300, 0);
        assertEquals(BEAUTY + "@adjust saturation 1.8", config());
        touch(160, 235, -300, 0);
        assertEquals(BEAUTY, config());
        // With everything unlocked, none of these taps or swipes opened the offer again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void stickerPanelAddsStickersThatThePhotoCarries() {
        assertFalse(shown(R.id.stickerIconView));
        // The game button opens the sticker panel, and idle(0) lets its show run.
        click(R.id.game1);
        idle(0);
        assertTrue(shown(R.id.stickerIconView));
        // The panel holds 35 stickers. Position 4 is the dogstickers5 drawable, so resource
        // numbers run one ahead of positions.
        assertEquals(35, ((RecyclerView) activity.findViewById(R.id.stickerRecycle)).getAdapter().getItemCount());
        row(R.id.stickerRecycle, 4).findViewById(R.id.filter_thumb_selected).performClick();
        assertEquals(1, frag.stickerView.getStickerCount());

        // Capture saves the frame and starts an activity whose frameLayout extra is the saved
        // file's path.
        click(R.id.capture);
        idle(0);
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("frameLayout"));
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dogstickers5);
        // Both centre pixels are sampled because the sticker is placed over the photo's middle, so
        // the two should match.
        int p = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        int s = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        // the middle of the sticker is opaque and light; the frame under it is black
        assertTrue(Color.alpha(s) == 255 && Color.red(s) + Color.green(s) + Color.blue(s) > 150);
        // Shifts of 0, 8 and 16 pick out blue, green and red. Each channel must be within 30 of
        // the sticker's, which tolerates encoding and scaling loss; alpha is not compared.
        for (int bits = 0; bits < 24; bits += 8) assertEquals(s >> bits & 255, p >> bits & 255, 30);
    }

    MediaPlayer loop(int raw, boolean playing) {
        // loopPlayer holds whichever sound is looping now, and each sound button replaces it.
        MediaPlayer player = frag.loopPlayer;
        assertEquals(raw, shadowOf(player).getSourceResId());
        assertEquals(playing, player.isPlaying());
        assertTrue(player.isLooping());
        return player;
    }

    @Test
    public void soundsToggleOneLoopAtATime() {
        // Bark starts doggy1 looping, swaps its icon to bark1 and runs the bark animation.
        click(R.id.bark);
        MediaPlayer bark = loop(R.raw.doggy1, true);
        assertEquals(R.mipmap.bark1, image(R.id.barkImage));
        assertTrue(frag.barkAnimation.isRunning());
        // Starting another sound releases the previous player (state END), stops its animation and
        // restores its icon, so only one loop plays at a time.
        click(R.id.whistle);
        loop(R.raw.whistle7, true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bark).getState());
        assertFalse(frag.barkAnimation.isRunning());
        assertTrue(frag.whistleAnimation.isRunning());
        assertEquals(R.mipmap.bark, image(R.id.barkImage));
        assertEquals(R.mipmap.whistle1, image(R.id.whistleImagew));
        click(R.id.toy);
        loop(R.raw.toy1, true);
        assertEquals(R.mipmap.toy1, image(R.id.toyimage));

        // Pausing the activity pauses the loop, and resuming restarts the same player. Tapping the
        // active sound's button again stops it and restores its icon.
        controller.pause();
        loop(R.raw.toy1, false);
        controller.resume();
        loop(R.raw.toy1, true);
        click(R.id.toy);
        loop(R.raw.toy1, false);
        assertEquals(R.mipmap.toy, image(R.id.toyimage));
    }

    @Test
    public void musicButtonSavesTheSoundAndReloadsTheChoices() {
        click(R.id.whistle);
        click(R.id.music);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingFragment.class.getName(), settings.getAction());
        // Opening settings saves position 0 and whistle selection 6, which is whistle7. So a raw
        // file's number is the saved index plus one.
        assertEquals(0, frag.prefs.getInt("position", -1));
        assertEquals(6, frag.prefs.getInt("selectedPositionWhistle", -1));
        // the settings screen saves a new bark choice, as its sound list does
        frag.prefs.edit().putInt("selectedPositionBark", 2).apply();
        // RESULT_OK makes the fragment reread its preferences, so bark selection 2 loads doggy3.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        click(R.id.bark);
        loop(R.raw.doggy3, true);
    }

    @Test
    public void flashSwitchDoubleTapAndTapToFocus() {
        // the flash icon is hidden above Android Q; below it a click cycles the back camera's modes
        assertFalse(frag.ivFlash.isShown());
        // Each click on more moves to the next mode and its icon. The sixth entry shows the cycle
        // wrapping from red-eye back to auto.
        String[] modes = {"auto", "on", "torch", "off", "red-eye", "auto"};
        int[] icons = {R.mipmap.camera_flash_auto, R.mipmap.camera_flash_on, R.mipmap.camera_flash_torch,
                R.mipmap.camera_flash_off, R.mipmap.camera_flash_red_eye, R.mipmap.camera_flash_auto};
        for (int i = 0; i < modes.length; i++) {
            click(R.id.more);
            assertEquals(modes[i], frag.mCameraView.getFlashMode());
            assertEquals(icons[i], image(R.id.more));
        }
        // After switching to the front camera the flash icon stays hidden. A click on more then
        // reads auto while the button shows the off image.
        click(R.id.cameraswitch);
        assertTrue(frag.mCameraView.isFrontCamera());
        assertFalse(frag.ivFlash.isShown());
        click(R.id.more);
        assertEquals("auto", frag.mCameraView.getFlashMode());
        assertEquals(R.mipmap.camera_flash_off, image(R.id.more));
        // The change view appears by 250 ms after the switch and is hidden again by 300 ms.
        idle(250);
        assertTrue(shown(R.id.change));
        idle(50);
        assertFalse(shown(R.id.change));
        // Two quick taps at one point, 150 ms apart, form a double tap. It switches back to the
        // rear camera and shows the change view again.
        long t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, 80, 80);
        send(t, t + 50, MotionEvent.ACTION_UP, 80, 80);
        send(t + 150, t + 150, MotionEvent.ACTION_DOWN, 80, 80);
        send(t + 150, t + 200, MotionEvent.ACTION_UP, 80, 80);
        assertFalse(frag.mCameraView.isFrontCamera());
        assertTrue(shown(R.id.change));
        // Waits out the change view and the tap handling before the next gesture.
        idle(400);

        // Opens both settings and the filter list so that a single tap can be seen closing both.
        click(R.id.more1);
        click(R.id.filter);
        touch(80, 235, 0, 0);
        assertFalse(shown(R.id.settinglayout) || shown(R.id.filterrecycle));
        // The focus point is the tap position as a fraction of the view's size; for example, x 80
        // on a 320 px wide view gives 0.25.
        assertEquals(80f / frag.mCameraView.getWidth(), frag.mCameraView.getFocusPoint().x, 0.001f);
        assertEquals(235f / frag.mCameraView.getHeight(), frag.mCameraView.getFocusPoint().y, 0.001f);
    }

    String modes() {
        // Joins the selected flags of cameraButton, multiClick and videoButton; truefalsefalse is
        // the starting state.
        return "" + frag.cameraButton.isSelected() + frag.multiClick.isSelected() + frag.videoButton.isSelected();
    }

    @Test
    public void gridSizeSettingsAndModeButtons() {
        // The grid button toggles the splash overlay and swaps its icon between gridicon1 and
        // gridicon.
        click(R.id.cameragrid);
        assertTrue(shown(R.id.splash));
        assertEquals(R.mipmap.gridicon1, image(R.id.cameragrid));
        click(R.id.cameragrid);
        assertFalse(shown(R.id.splash));
        assertEquals(R.mipmap.gridicon, image(R.id.cameragrid));
        // The size button turns fit-full-view off, and more1 toggles the settings layout.
        click(R.id.size);
        assertFalse(frag.mCameraView.isFitFullView());
        click(R.id.more1);
        assertTrue(shown(R.id.settinglayout));
        click(R.id.more1);
        assertFalse(shown(R.id.settinglayout));

        assertEquals("truefalsefalse", modes());
        // The sticker panel is opened first so that video mode can be seen hiding it.
        click(R.id.game1);
        click(R.id.videoButton);
        idle(0);
        assertEquals("falsefalsetrue", modes());
        // Video mode hides the game and sticker views and the capture button. multiClick brings
        // back the game view, the sticker view and capture.
        assertFalse(shown(R.id.game) || shown(R.id.stickerView) || shown(R.id.stickerIconView) || shown(R.id.capture));
        click(R.id.multiClick);
        assertEquals("falsetruefalse", modes());
        assertTrue(shown(R.id.game) && shown(R.id.stickerView) && shown(R.id.capture));
        click(R.id.cameraButton);
        assertEquals("truefalsefalse", modes());
    }
}
