/*
 * Tests that open SubActivity with EditFragment's class name as action plus "path" and "imageUri"
 * extras. They then check the GL video player, the filter and intensity choice, export through the
 * toolbar save action, and the error toasts. setUp writes a small file whose bytes are checked
 * again after export. It also gives every media source a 1000 ms duration so the shadowed player
 * can prepare the file.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.filter.FilterList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.view.VideoPlayerGLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    private File video;

    @Before
    public void setUp() throws IOException {
        video = new File(FileUtil.getVideoPath(), "clip.mp4");
        // The four bytes "clip" reappear in the exported file, which shows that the export carries
        // over the source's content.
        Files.write(video.toPath(), "clip".getBytes());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private SubActivity open(String path) {
        // imageUri always names the clip, even when path is null.
        Intent intent = new Intent(DogsApp.getInstance(), SubActivity.class).setAction(EditFragment.class.getName())
                .putExtra("path", path).putExtra("imageUri", Uri.fromFile(video).toString());
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    private static VideoPlayerGLSurfaceView player(SubActivity a) {
        return a.findViewById(R.id.videoGLSurfaceView);
    }

    private static void save(SubActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Save must be visible in the toolbar menu, and performIdentifierAction runs it as a tap
        // would.
        assertTrue(toolbar.getMenu().findItem(R.id.action_save).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
    }

    private static Intent awaitExport(SubActivity a) throws InterruptedException {
        // Export finishes off the main thread and posts back, so this polls up to 200 rounds of 50
        // ms and runs the looper each time. peek leaves the intent in place; the return takes it,
        // or gives null on timeout.
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void playsVideoLoopingWithFirstFilter() {
        VideoPlayerGLSurfaceView view = player(open(video.getPath()));
        assertTrue(view.getPlayer().isPlaying());
        assertTrue(view.getPlayer().isLooping());
        // With no choice made, the first filter's rule is the player's config.
        assertEquals(FilterList.FILTERS[0].buildFilterString(), view.getFilterConfig());
    }

    @Test
    public void filterTapAndIntensityBarReachThePlayer() {
        SubActivity a = open(video.getPath());
        ((SeekBar) a.findViewById(R.id.intensity)).setProgress(50);
        // Progress 50 gives intensity 0.5.
        assertEquals(0.5f, player(a).getFilterIntensity(), 0f);
        ((RecyclerView) a.findViewById(R.id.rvFilters)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filter_root).performClick();
        // Picking filter 1 changes the config but keeps the intensity already set.
        assertEquals(FilterList.FILTERS[1].buildFilterString(), player(a).getFilterConfig());
        assertEquals(0.5f, player(a).getFilterIntensity(), 0f);
    }

    @Test
    public void saveExportsAndOpensDoneScreen() throws Exception {
        SubActivity a = open(video.getPath());
        save(a);
        // The progress layout is shown while exporting.
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressLayout).getVisibility());
        // While exporting, a second save or a back press only shows a toast, and the activity
        // stays open.
        save(a);
        assertEquals(a.getString(R.string.already), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertEquals(a.getString(R.string.already1), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        Intent done = awaitExport(a);
        assertEquals(DoneFragment.class.getName(), done.getAction());
        // The done screen's frameLayout extra is the exported file, named VideoFilter followed by
        // digits.
        File out = new File(done.getStringExtra("frameLayout"));
        assertTrue(out.getName().matches("VideoFilter\\d+\\.mp4"));
        assertEquals("clip", new String(Files.readAllBytes(out.toPath())));
        // The edit screen closes once the export hands over to the done screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWithoutVideoReportsError() throws Exception {
        // With a null path, save reports that nothing was recorded and then that the save failed.
        SubActivity a = open(null);
        save(a);
        awaitExport(a);
        assertTrue(ShadowToast.showedToast("No video is recorded, please record one in the 2nd case."));
        assertTrue(ShadowToast.showedToast("Oops! Some error occur, Cannot save file"));
    }

    @Test
    public void backWhenIdleCloses() {
        SubActivity a = open(video.getPath());
        // Back with no export running closes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unreadableVideoShowsError() {
        // Preparing the clip's URI now throws IOException, and the screen reports a playback
        // error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(DogsApp.getInstance(), Uri.fromFile(video)), new IOException());
        open(video.getPath());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error occured! Stop playing"));
    }
}
