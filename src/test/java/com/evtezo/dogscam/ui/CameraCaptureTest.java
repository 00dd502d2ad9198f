package com.evtezo.dogscam.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.google.android.gms.ads.AdsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.myUtils.FileUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    MainActivity activity;
    CameraFrag frag;

    @Before
    public void setUp() {
        AdsStandIn.reset();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        frag = (CameraFrag) activity.getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
    }

    @After
    public void tearDown() {
        AdsStandIn.reset();
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    String snack() {
        return ((TextView) activity.findViewById(R.id.snack)).getText().toString();
    }

    /** The next screen opened: ShareActivity with the file, which lies in folder. */
    File shared(boolean video, String folder) {
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getBooleanExtra("isVideo", !video));
        File file = new File(share.getStringExtra("frameLayout"));
        assertEquals(new File(folder), file.getParentFile());
        assertTrue(file.isFile());
        return file;
    }

    int photoCount() {
        return new File(FileUtil.getPath()).list().length;
    }

    @Test
    public void photoIsSavedAndOpenedInShare() {
        click(R.id.capture);
        assertTrue(shadowOf(frag.shutterPlayer).isReallyPlaying());
        assertFalse(activity.findViewById(R.id.capture).isClickable());
        idle(10);
        File photo = shared(false, FileUtil.getPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        assertEquals(frag.stickerView.getHeight(), size.outHeight);
        assertEquals("Image captured", snack());
        assertTrue(shown(R.id.snacklayout));
        assertTrue(activity.findViewById(R.id.capture).isClickable());
    }

    @Test
    public void aShotWithoutAFrameShowsTheErrorAndFreesTheButton() throws Exception {
        click(R.id.capture);
        Method shot = CameraFrag.class.getDeclaredMethod("onPhotoCaptured", Bitmap.class);
        shot.setAccessible(true);
        shot.invoke(frag, (Bitmap) null); // what the camera hands back when it has no frame
        assertEquals("Some error happens!", snack());
        assertTrue(activity.findViewById(R.id.capture).isClickable());
    }

    @Test
    public void multiClickSavesAndStaysSilentWithCaptureSoundOff() {
        activity.getSharedPreferences(activity.getPackageName().toLowerCase(), Context.MODE_PRIVATE)
                .edit().putBoolean("CaptureSound", false).commit();
        int before = photoCount();
        click(R.id.multiClick);
        click(R.id.capture);
        idle(10);
        assertFalse(shadowOf(frag.shutterPlayer).isReallyPlaying());
        assertEquals(before + 1, photoCount());
        assertEquals("Image captured", snack());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.capture).isClickable());
    }

    @Test
    public void timerCyclesAndDelaysTheShot() {
        TextView count = activity.findViewById(R.id.cameratimertext);
        int[] icons = {R.mipmap.timer_1, R.mipmap.timer_3, R.mipmap.timer_none, R.mipmap.timer_1};
        String[] labels = {"3", "5", "0", "3"};
        for (int i = 0; i < 4; i++) {
            click(R.id.cameratimer);
            assertEquals(icons[i], icon(R.id.cameratimer));
            assertEquals(labels[i], count.getText().toString());
            assertEquals(i != 2, count.isShown());
        }
        int before = photoCount();
        click(R.id.capture);
        idle(3500);
        assertEquals(before, photoCount());
        assertEquals("1", count.getText().toString());
        idle(1000);
        shared(false, FileUtil.getPath());
        assertEquals("Image captured", snack());

        click(R.id.filter);
        click(R.id.capture);
        idle(5000);
        assertEquals(before + 1, photoCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoRecordsAndOpensInShare() throws Exception {
        click(R.id.videoButton);
        click(R.id.record);
        click(R.id.record);
        idle(10);
        assertEquals(R.mipmap.camerarecordingstop, icon(R.id.record));
        TextView label = activity.findViewById(R.id.timer);
        for (int i = 0; i < 100 && label.getText().toString().endsWith(" 00"); i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertTrue(label.getText().toString().matches("00 : 00 : 0[1-9]"));
        assertTrue(shown(R.id.timer));

        click(R.id.cameraButton);
        assertEquals("Cannot change mode while recording", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.videoButton).isSelected());

        click(R.id.record);
        click(R.id.record);
        idle(10);
        File video = shared(true, FileUtil.getVideoPath());
        assertEquals("recording 720x1280 silent\nend\n", new String(Files.readAllBytes(video.toPath())));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Video saved", snack());
        assertEquals(R.mipmap.camerarecording, icon(R.id.record));
        assertTrue(activity.findViewById(R.id.album).isClickable());
        assertFalse(shown(R.id.timer));

        click(R.id.bark);
        click(R.id.record);
        idle(10);
        assertFalse(activity.findViewById(R.id.album).isClickable());
        click(R.id.record);
        idle(10);
        video = shared(true, FileUtil.getVideoPath());
        assertTrue(new String(Files.readAllBytes(video.toPath())).contains("with sound"));
    }

    @Test
    public void backClosesOneThingAtATimeThenAsksToExit() {
        click(R.id.videoButton);
        click(R.id.record);
        idle(10);
        activity.onBackPressed();
        idle(10);
        assertFalse(frag.mCameraView.isRecording());
        assertEquals("Video saved", snack());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.more1);
        click(R.id.filter);
        click(R.id.game1);
        idle(600);
        activity.onBackPressed();
        assertFalse(shown(R.id.settinglayout));
        assertTrue(shown(R.id.filterrecycle));
        click(R.id.down);
        assertFalse(shown(R.id.filterrecycle));
        assertTrue(shown(R.id.stickerIconView));
        activity.onBackPressed();
        idle(400);
        assertFalse(shown(R.id.stickerIconView));

        click(R.id.down);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trimCutsTransparentBordersOnly() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int x = 2; x <= 6; x++) {
            for (int y = 3; y <= 8; y++) {
                bitmap.setPixel(x, y, 0xff112233);
            }
        }
        Bitmap trimmed = CameraFrag.trimTransparentBorders(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(6, trimmed.getHeight());
        assertEquals(0xff112233, trimmed.getPixel(4, 5));
        bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000);
        assertEquals(10, CameraFrag.trimTransparentBorders(bitmap).getWidth());
    }
}
