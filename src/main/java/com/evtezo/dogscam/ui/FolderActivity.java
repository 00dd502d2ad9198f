/*
 * Shows the JPEG photos of the DogsCam folder and the MP4 videos of the DogsCamVideo folder on
 * external storage in one grid, with two tabs to switch between them. A tab tap, a successful
 * delete or the first start runs a background task that rescans one folder into the shared
 * mediaList, newest first. Back on the UI thread, that task builds a fresh adapter over the list
 * or shows the empty layout. Adapters load thumbnails with Glide and send cell taps to
 * ShareActivity with the file path and a video flag. Delete taps open a confirmation dialog, and
 * the click listeners and the dialogs index mediaList by grid position.
 */
package com.evtezo.dogscam.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderActivity extends BaseActivity {
    /**
     * Files of the tab being shown, newest first. Each load task's background thread replaces the
     * whole list, and the click listeners and delete dialogs read it by position.
     */
    private ArrayList<Uri> mediaList;
    /**
     * Suffix matching is case-sensitive, so only these exact spellings count; a name ending in
     * .Jpg is skipped.
     */
    String[] imageExtensions = {
            ".jpg", ".JPG",
            ".jpeg", ".JPEG"
    };
    /**
     * Only exact .mp4 or .MP4 suffixes are listed as videos.
     */
    String[] videoExtensions = {
            ".mp4", ".MP4"
    };

    GridView gridView;
    PhotoAdapter photoAdapter;
    VideoAdapter videoAdapter;
    ImageView backButton;
    LinearLayout parentLayout;
    RelativeLayout mainLayout;
    RelativeLayout subLayout;
    AdView adView;
    TextView photosTab, videosTab;
    private PhotoLoadTask photoLoadTask;
    private VideoLoadTask videoLoadTask;
    /**
     * Looked up in onCreate; the load tasks null-check it before showing or hiding it.
     */
    private ProgressBar progressBar = null;

    /**
     * Multiplies by the screen density, e.g. 300 dp at density 2.0 gives 600 px; the adapters
     * truncate the result to int for Glide's size.
     */
    public float dpToPx(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shared by every photo cell. The position comes from the clicked view's parent, so this
     * assumes that parent is the grid cell; an invalid position or any failure starting
     * ShareActivity is swallowed and the tap does nothing.
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View cell = (View) v.getParent();
            int position = gridView.getPositionForView(cell);

            try {
                Intent i = new Intent(FolderActivity.this, ShareActivity.class);
                // Passes a plain filesystem path rather than the Uri, together with isVideo so
                // ShareActivity knows the media type.
                i.putExtra("frameLayout", mediaList.get(position).getPath());
                i.putExtra("isVideo", false);
                startActivity(i);
                animateTransition();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Same as the photo listener but sets isVideo to true; video cells attach it to both the cell
     * and the play button.
     */
    View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View cell = (View) v.getParent();
            int position = gridView.getPositionForView(cell);

            try {
                Intent i = new Intent(FolderActivity.this, ShareActivity.class);
                i.putExtra("frameLayout", mediaList.get(position).getPath());
                i.putExtra("isVideo", true);
                startActivity(i);
                animateTransition();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Reports the result of the last delete tried. If the plain delete leaves the file in place,
     * the canonical path is tried, and if the file still exists, deleteFile by name. The scan
     * broadcast then asks the media scanner to recheck the path. Any other exception shows a toast
     * and returns false.
     */
    private boolean deleteMedia(Uri uri) {
        boolean isDeleted = false;
        try {
            File file = new File(uri.getPath());
            isDeleted = file.delete();
            // Fall back to the canonical path, then to app-private storage
            if (file.exists()) {
                try {
                    isDeleted = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    // deleteFile resolves the bare name against the app's private files directory,
                    // not the original folder.
                    isDeleted = getApplicationContext().deleteFile(file.getName());
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            Toast.makeText(FolderActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return isDeleted;
    }

    /**
     * Kept in a field so the button listeners, built before the dialog exists, can dismiss it;
     * they can only run after show, by which time it is assigned.
     */
    AlertDialog photoDeleteDialog = null;

    /**
     * The position is fixed when the dialog opens and indexes mediaList when Yes is tapped. The
     * dialog is not cancelable, so only Yes or Cancel closes it.
     */
    public void showDeletePhotoDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        View customView = View.inflate(this, R.layout.dialog_delete, null);
        dialog.setView(customView);
        // The found views are CardViews held as FrameLayout, which CardView extends.
        FrameLayout yes = (CardView) customView.findViewById(R.id.yes);
        FrameLayout cancel = (CardView) customView.findViewById(R.id.cancel);
        TextView tvBackDilaogTitle = customView.findViewById(R.id.tvBackDilaogTitle);
        tvBackDilaogTitle.setText(getResources().getString(R.string.do_you_want_to_delete));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDeleteDialog.dismiss();
                boolean isDeleted = deleteMedia(mediaList.get(position));
                // The grid reloads only on success; on failure the list and grid stay unchanged.
                // A new list keeps the shown adapter's items whole until the reload replaces it.
                if (isDeleted) {
                    mediaList = new ArrayList<>();
                    photoLoadTask = new PhotoLoadTask();
                    photoLoadTask.execute("");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDeleteDialog.dismiss();
            }
        });
        photoDeleteDialog = dialog.create();
        photoDeleteDialog.show();
    }

    AlertDialog videoDeleteDialog = null;

    /**
     * Mirror of the photo dialog with the video text; a successful delete rescans the video folder
     * instead.
     */
    public void showDeleteVideoDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        View customView = View.inflate(this, R.layout.dialog_delete, null);
        dialog.setView(customView);
        FrameLayout yes = (CardView) customView.findViewById(R.id.yes);
        FrameLayout cancel = (CardView) customView.findViewById(R.id.cancel);
        TextView tvBackDilaogTitle = customView.findViewById(R.id.tvBackDilaogTitle);
        tvBackDilaogTitle.setText(getResources().getString(R.string.do_you_want_to_delete_video));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDeleteDialog.dismiss();
                boolean isDeleted = deleteMedia(mediaList.get(position));
                if (isDeleted) {
                    mediaList = new ArrayList<>();
                    videoLoadTask = new VideoLoadTask();
                    videoLoadTask.execute("");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDeleteDialog.dismiss();
            }
        });
        videoDeleteDialog = dialog.create();
        videoDeleteDialog.show();
    }


    /**
     * Scans only the top level of the DogsCam folder under external storage and skips subfolders.
     * Files are keyed by last-modified time, so two photos with the same timestamp keep only the
     * one listed later. A missing folder or an empty or failed listing gives an empty list.
     */
    private ArrayList<Uri> loadPhotos() {
        ArrayList<Uri> uris = new ArrayList<>();
        Map<Long, Uri> hashMap = new HashMap<Long, Uri>();
        String filePath = Environment.getExternalStorageDirectory().toString();
        File directory = new File(filePath + "/DogsCam");

        if (directory.isDirectory()) {
            File[] listFiles = directory.listFiles();

            if (listFiles != null && listFiles.length > 0) {

                for (int i = 0; i < listFiles.length; i++) {
                    if (!listFiles[i].isDirectory()) {

                        for (int j = 0; j < imageExtensions.length; j++) {
                            if (listFiles[i].getAbsolutePath().endsWith(imageExtensions[j])) {
                                hashMap.put(listFiles[i].lastModified(), Uri.fromFile(listFiles[i]));
                            }
                        }
                    }
                }
            }
        }

        // Keys are sorted ascending and read backwards, e.g. times 100, 300, 200 sort to 100, 200,
        // 300 and come out as 300, 200, 100.
        List<Long> keys = new ArrayList<Long>(hashMap.keySet());

        Collections.sort(keys);

        // Newest first
        for (int i = keys.size() - 1; i >= 0; i--) {
            uris.add(hashMap.get(keys.get(i)));
        }
        return uris;
    }

    /**
     * Same scan as loadPhotos but over DogsCamVideo with the MP4 suffixes, including the rule that
     * equal timestamps collapse to one entry.
     */
    private ArrayList<Uri> loadVideos() {
        ArrayList<Uri> uris = new ArrayList<>();
        Map<Long, Uri> hashMap = new HashMap<Long, Uri>();
        String filePath = Environment.getExternalStorageDirectory().toString();
        File directory = new File(filePath + "/DogsCamVideo");

        if (directory.isDirectory()) {
            File[] listFiles = directory.listFiles();

            if (listFiles != null && listFiles.length > 0) {

                for (int i = 0; i < listFiles.length; i++) {
                    if (!listFiles[i].isDirectory()) {

                        for (int j = 0; j < videoExtensions.length; j++) {
                            if (listFiles[i].getAbsolutePath().endsWith(videoExtensions[j])) {
                                hashMap.put(listFiles[i].lastModified(), Uri.fromFile(listFiles[i]));
                            }
                        }
                    }
                }
            }
        }

        List<Long> keys = new ArrayList<Long>(hashMap.keySet());

        Collections.sort(keys);

        // Newest first
        for (int i = keys.size() - 1; i >= 0; i--) {
            uris.add(hashMap.get(keys.get(i)));
        }
        return uris;
    }

    /**
     * Binds views, sets the banner state, then starts the photo load, so the Photos tab fills the
     * grid first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_actibity);
        ButterKnife.bind(this);
        adView = findViewById(R.id.adView);
        photosTab = findViewById(R.id.tvMyPhotos);
        videosTab = findViewById(R.id.tvMyVideos);
        // The banner is requested and shown only without an active subscription, and
        // updateAdVisibility can still hide it.
        boolean shouldShowBanner = false;
        if (!AppHelper.hasActiveSubscription(FolderActivity.this)) {
            shouldShowBanner = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        updateAdVisibility(shouldShowBanner);
        gridView = findViewById(R.id.gridView1);
        parentLayout = findViewById(R.id.parent);
        mainLayout = findViewById(R.id.mainLayout);
        subLayout = findViewById(R.id.subLayout);
        adView = new AdView(this);

        backButton = findViewById(R.id.back);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        // Hidden at start; each load task shows it in onPreExecute and hides it again in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);
        photoLoadTask = new PhotoLoadTask();
        photoLoadTask.execute("");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

            }
        });

        // The tab's text color doubles as its selected state. A tap on the tab already in the
        // accent color does nothing; otherwise the colors swap and that folder reloads.
        photosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photosTab.getCurrentTextColor() != ContextCompat.getColor(FolderActivity.this,
                        R.color.colorAccent)) {
                    photosTab.setTextColor(ContextCompat.getColor(FolderActivity.this,
                            R.color.colorAccent));
                    videosTab.setTextColor(ContextCompat.getColor(FolderActivity.this,
                            R.color.black));
                    photoLoadTask = new PhotoLoadTask();
                    photoLoadTask.execute("");
                }
            }
        });

        videosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videosTab.getCurrentTextColor() != ContextCompat.getColor(FolderActivity.this,
                        R.color.colorAccent)) {
                    photosTab.setTextColor(ContextCompat.getColor(FolderActivity.this,
                            R.color.black));
                    videosTab.setTextColor(ContextCompat.getColor(FolderActivity.this,
                            R.color.colorAccent));
                    videoLoadTask = new VideoLoadTask();
                    videoLoadTask.execute("");
                }
            }
        });

        // Returning true consumes the long press, so no item click follows it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                return true;
            }
        });

    }

    /**
     * Hides the banner whenever ShareHelper rules out ads; otherwise the flag decides, e.g. ads
     * allowed and no subscription shows it.
     */
    public void updateAdVisibility(boolean shouldShowBanner) {
        if (!ShareHelper.getInstance().canShowAds(FolderActivity.this)) {
            adView.setVisibility(View.GONE);
        } else {
            if (shouldShowBanner == true) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread, so the folder scan stays off the UI thread while the grid update stays on it.
     * The returned string is not read.
     */
    public class PhotoLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // An empty folder shows subLayout in place of the grid. If no list was ever
                // assigned, mediaList is null here; the catch logs the exception and both layouts
                // stay as they were.
                if (mediaList.size() > 0) {
                    photoAdapter = new PhotoAdapter(FolderActivity.this, mediaList);
                    gridView.setAdapter(photoAdapter);
                    mainLayout.setVisibility(View.VISIBLE);
                    subLayout.setVisibility(View.GONE);
                } else {
                    mainLayout.setVisibility(View.GONE);
                    subLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A failure is only logged and leaves mediaList as it was, so onPostExecute shows
                // that earlier list.
                mediaList = loadPhotos();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }
    }

    /**
     * Same flow as PhotoLoadTask, but it scans the video folder and builds a VideoAdapter.
     */
    public class VideoLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (mediaList.size() > 0) {
                    videoAdapter = new VideoAdapter(FolderActivity.this, mediaList);
                    gridView.setAdapter(videoAdapter);
                    mainLayout.setVisibility(View.VISIBLE);
                    subLayout.setVisibility(View.GONE);
                } else {
                    mainLayout.setVisibility(View.GONE);
                    subLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                mediaList = loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }
    }

    /**
     * Grid adapter over the list it was built with. getItem and getItemId both return the
     * position, so callers index the list themselves.
     */
    public class PhotoAdapter extends BaseAdapter {

        BitmapFactory.Options options;
        Context context;
        ArrayList<Uri> items;

        public PhotoAdapter(Context context, ArrayList<Uri> items) {
            this.items = items;
            this.context = context;
            options = new BitmapFactory.Options();
            options.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled cell when one is passed in. Listeners are set again on each call, so a
         * recycled cell's delete button always uses its current position.
         */
        public View getView(final int position, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflate, viewGroup, false);
            }

            final ImageView imageView = view.findViewById(R.id.slide);
            // Deferred with post until the view is in the layout; the Runnable reads this
            // adapter's items, so a list loaded meanwhile doesn't change the cell.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // The 300 dp square in pixels. With no disk cache, Glide decodes the file
                    // again each time a cell is bound.
                    int px = (int) dpToPx(context, 300);
                    Glide.with(FolderActivity.this)
                            .load(items.get(position).toString())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .override(px, px)
                            .into(imageView);
                }
            });


            final RelativeLayout relativeLayout = view.findViewById(R.id.layout_item);
            ImageView delete = view.findViewById(R.id.delete);
            // Cell taps go to the shared photo listener, which finds the position from the view
            // tree rather than from this call.
            relativeLayout.setOnClickListener(photoClickListener);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeletePhotoDialog(position);
                }
            });


            return view;
        }


    }

    /**
     * Same as PhotoAdapter but inflates the video cell layout, whose play button also opens the
     * video through videoClickListener.
     */
    public class VideoAdapter extends BaseAdapter {

        BitmapFactory.Options options;
        Context context;
        ArrayList<Uri> items;

        public VideoAdapter(Context context, ArrayList<Uri> items) {
            this.items = items;
            this.context = context;
            options = new BitmapFactory.Options();
            options.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflate1, viewGroup, false);
            }

            final ImageView imageView = view.findViewById(R.id.slide);
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    int px = (int) dpToPx(context, 300);
                    // Same loading rules as PhotoAdapter: reads items at this position, uses no
                    // disk cache and a 300 dp square.
                    Glide.with(FolderActivity.this)
                            .load(items.get(position).toString())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .override(px, px)
                            .into(imageView);
                }
            });


            final RelativeLayout relativeLayout = view.findViewById(R.id.layout_item);
            ImageView delete = view.findViewById(R.id.delete);
            ImageView play = view.findViewById(R.id.playVideo);
            relativeLayout.setOnClickListener(videoClickListener);
            play.setOnClickListener(videoClickListener);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteVideoDialog(position);
                }
            });


            return view;
        }


    }

    /**
     * Requests a garbage collection and a finalization run before the base class teardown.
     */
    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }
}
