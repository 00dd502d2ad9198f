/*
 * Tests that fill the DogsCam and DogsCamVideo folders of external storage with small JPEGs
 * carrying set modification times, then open FolderActivity. They check its photo and video grids:
 * which files qualify, newest-first order, taps that open ShareActivity, delete with confirmation,
 * the empty state and the banner. Listing and thumbnails load on AsyncTask and Glide threads, so
 * most tests call waitFor, which sleeps and pumps the main looper until a condition holds. One
 * test instead holds the AsyncTask work in a list and steps the looper task by task. This fixes
 * the order in which list reads, thumbnail loads and reloads finish.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    /** A small JPEG in the folder of external storage, modified at time. */
    static File make(String folder, String name, long time) throws IOException {
        // Parent folders are created as needed, so any folder name works.
        File f = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modified time is what orders the grid, so each test chooses it.
        f.setLastModified(time);
        return f;
    }

    /** Waits for the AsyncTask and Glide threads, running what they post to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms. The final assertTrue fails the test if the condition still
        // does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Glide has put a decoded image in the view, not its placeholder or error drawable. */
    static boolean loaded(ImageView view) {
        // A drawable inflated from a resource has a positive id, while a decoded file has none.
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() <= 0;
    }

    static FolderActivity open() {
        return Robolectric.buildActivity(FolderActivity.class, new Intent(DogsApp.getInstance(), FolderActivity.class)).setup().get();
    }

    static void tapOpensShare(FolderActivity a, View cell, int id, String path, boolean video) {
        cell.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each tap is checked on its own.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // endsWith is used because the extra holds the full path under external storage.
        assertTrue(next.getStringExtra("frameLayout").endsWith(path));
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(video, next.getBooleanExtra("isVideo", !video));
    }

    static boolean empty(FolderActivity a) {
        // Empty means subLayout is shown and mainLayout is gone.
        return a.findViewById(R.id.subLayout).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.mainLayout).getVisibility() == View.GONE;
    }

    @Test
    public void photosNewestFirstWithImagesTapOpensShareDeleteAsksBackCloses() throws Exception {
        // Times of 100000, 300000 and 200000 order the grid new, mid, old. The .png file and the
        // directory named dir.jpg are left out, while .jpg, .jpeg and .JPEG all count.
        make("DogsCam", "old.jpg", 100_000);
        make("DogsCam", "new.JPEG", 300_000);
        make("DogsCam", "mid.jpeg", 200_000);
        make("DogsCam", "skip.png", 400_000);
        new File(Environment.getExternalStorageDirectory(), "DogsCam/dir.jpg").mkdirs();
        FolderActivity a = open();
        GridView grid = a.findViewById(R.id.gridView1);
        waitFor(() -> grid.getChildCount() == 3);
        String[] order = {"/DogsCam/new.JPEG", "/DogsCam/mid.jpeg", "/DogsCam/old.jpg"};
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            // Each cell waits for its own thumbnail before the tap.
            waitFor(() -> loaded(cell.findViewById(R.id.slide)));
            tapOpensShare(a, cell, R.id.layout_item, order[i], false);
        }
        File old = new File(Environment.getExternalStorageDirectory(), order[2]);
        grid.getChildAt(2).findViewById(R.id.delete).performClick();
        // Cancel closes the dialog and keeps the file.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(old.exists());
        grid.getChildAt(2).findViewById(R.id.delete).performClick();
        // Yes deletes the file and reloads the list with two entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertFalse(old.exists());
        a.findViewById(R.id.tvMyVideos).performClick(); // no DogsCamVideo folder
        waitFor(() -> empty(a));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void videosTabCellAndPlayOpenShareAndDeleteReloads() throws Exception {
        // The video tab lists only v.mp4. still.jpg in the video folder and the photo folder's
        // p.jpg are left out.
        File video = make("DogsCamVideo", "v.mp4", 1000);
        make("DogsCamVideo", "still.jpg", 2000);
        make("DogsCam", "p.jpg", 3000);
        FolderActivity a = open();
        GridView grid = a.findViewById(R.id.gridView1);
        waitFor(() -> grid.getAdapter() instanceof FolderActivity.PhotoAdapter);
        a.findViewById(R.id.tvMyVideos).performClick();
        waitFor(() -> grid.getAdapter() instanceof FolderActivity.VideoAdapter && grid.getChildCount() == 1);
        View cell = grid.getChildAt(0);
        waitFor(() -> loaded(cell.findViewById(R.id.slide)));
        tapOpensShare(a, cell, R.id.layout_item, "/DogsCamVideo/v.mp4", true);
        // Both the whole cell and its play button open the share screen as a video.
        tapOpensShare(a, cell, R.id.playVideo, "/DogsCamVideo/v.mp4", true);
        cell.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Deleting the only video leaves the empty state.
        waitFor(() -> empty(a));
        assertFalse(video.exists());
    }

    /** Runs the load tasks' background work held so far. */
    static void runHeld(List<Runnable> held) {
        while (!held.isEmpty()) held.remove(0).run();
    }

    /** Runs main-thread tasks one at a time until the grid holds count cells of the adapter type. */
    static void bind(GridView grid, Class<?> adapter, int count) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Single steps stop as soon as the wanted adapter holds count cells, before the thumbnail
        // loads queued by binding can run. At most 100 steps are taken.
        for (int i = 0; i < 100 && !(adapter.isInstance(grid.getAdapter()) && grid.getChildCount() == count); i++) {
            main.runOneTask();
        }
        assertEquals(count, grid.getChildCount());
    }

    @Test
    public void thumbnailsQueuedBeforeATabSwitchOrADeleteLoadTheirOwnCells() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTask background work now goes into held instead of running, so the test decides
        // when each load runs.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Three photos at 1000, 2000 and 3000 ms, plus one video.
        for (int i = 1; i <= 3; i++) make("DogsCam", i + ".jpg", i * 1000);
        make("DogsCamVideo", "v.mp4", 1000);
        FolderActivity a = open();
        GridView grid = a.findViewById(R.id.gridView1);
        runHeld(held);
        bind(grid, FolderActivity.PhotoAdapter.class, 3); // thumbnail loads queued
        a.findViewById(R.id.tvMyVideos).performClick();
        runHeld(held); // the video list is read before the queued loads run
        shadowOf(Looper.getMainLooper()).idle();
        // The photo loads queued for the old three cells must not add or keep cells, so the video
        // grid holds one.
        assertEquals(1, grid.getChildCount());

        a.findViewById(R.id.tvMyPhotos).performClick();
        runHeld(held);
        bind(grid, FolderActivity.PhotoAdapter.class, 3);
        // Deletes the third photo while its loads are still queued. After those loads and the
        // reload have run, the grid holds two cells.
        grid.getChildAt(2).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // queued loads run before the reload ends
        runHeld(held);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void bannerOnlyForNonSubscribersWhileAdsAllowed() {
        // Online and unsubscribed, the banner shows.
        assertEquals(View.VISIBLE, open().findViewById(R.id.adView).getVisibility());
        ConnectivityManager cm = DogsApp.getInstance().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the banner is gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.adView).getVisibility());
        // Back online, a one-time purchase also hides the banner.
        shadowOf(cm).setActiveNetworkInfo(online);
        IAPHelper.getInstance(DogsApp.getInstance()).markBought(DogsApp.getInstance().getString(R.string.onetime_sku));
        assertEquals(View.GONE, open().findViewById(R.id.adView).getVisibility());
    }
}
