/*
 * Plays a video on a GL surface with a selectable color filter and intensity, and can export the
 * filtered video as a new MP4 file. onCreate reads the video path, the media URI and a default
 * filter; onCreateView hides the action bar and binds the views; onViewCreated starts looping
 * playback and wires the filter list and intensity slider. Both controls write the shared
 * filterConfig and filterIntensity fields, which the preview uses and ExportTask later passes to
 * the native encoder, so the export matches the preview. Whether progressLayout is visible is the
 * busy flag: startExport and leaveIfIdle check it, and ExportTask sets and clears it.
 */
package com.evtezo.dogscam.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.adapter.FilterAdapter;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.filter.Filter;
import com.evtezo.dogscam.filter.FilterList;
import com.evtezo.dogscam.utility.Callback;


import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.VideoPlayerGLSurfaceView;

public class EditFragment extends Fragment {
    @BindView(R.id.videoGLSurfaceView)
    VideoPlayerGLSurfaceView mPlayerView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.intensity)
    SeekBar intensity;
    /**
     * Source file for export, taken from the "path" argument; when null, export stops with a
     * toast.
     */
    String videoPath;
    /**
     * Parsed from the "imageUri" argument and used only for preview playback.
     */
    Uri mediaUri;
    String filterConfig;
    /**
     * Range 0 to 1 from the slider; the default 1.0 applies the filter at full strength.
     */
    float filterIntensity = 1.0f;
    private FilterAdapter filterAdapter;
    /**
     * On an error it shows the what/extra codes in a toast; on completion it restarts playback.
     */
    private VideoPlayerGLSurfaceView.PlayCompletionCallback playerListener = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {

        @Override
        public boolean playFailed(MediaPlayer player, int what, int extra) {
            MsgUtil.toastMsg(getActivity(), String.format("Error occured! Stop playing, Err code: %d, %d", what, extra));
            return true;
        }

        @Override
        public void playComplete(MediaPlayer player) {
            Log.i("libCGE_java", "The video playing is over, restart...");
            player.start();
        }
    };

    // Renders the source video with the selected filter into a new MP4 file.
    public class ExportTask extends AsyncTask<Void, Void, String> {
        String sourcePath;

        @Override
        protected String doInBackground(Void... params) {

            // The millisecond timestamp makes each export's file name distinct from earlier ones.
            final String savePath = FileUtil.getPath() + "/VideoFilter" + System.currentTimeMillis() + ".mp4";
            sourcePath = videoPath;

            // Called on the background thread, which is why showToast posts to the UI thread.
            if (sourcePath == null) {
                showToast("No video is recorded, please record one in the 2nd case.");
                return null;
            }
            try {
                // Any exception from the native encoder is logged and ends in a null return, which
                // onPostExecute reports as a failure.
                CGEFFmpegNativeLibrary.generateVideoWithFilter(savePath, sourcePath, filterConfig, filterIntensity, null,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false);
                return savePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String outputPath) {
            super.onPostExecute(outputPath);
            // Hiding the progress layout also clears the busy flag that startExport and
            // leaveIfIdle check.
            progressLayout.setVisibility(View.GONE);
            // DoneFragment is shown even when outputPath is null after a failed export.
            showToast(outputPath != null ? "Done! The file is generated at: " + outputPath : "Oops! Some error occur, Cannot save file");
            ((BaseActivity) getActivity()).openFragment(DoneFragment.class.getName(),
                    DoneFragment.newInstance(outputPath, videoPath, mediaUri, true));
            getActivity().finish();
            ((BaseActivity) getActivity()).refresh();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the busy flag is set before a second
            // tap can start another export.
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayerView.setZOrderOnTop(false);
        // A media-overlay surface is drawn above other media surfaces but below the window, so the
        // filter list and slider stay visible over the video.
        mPlayerView.setZOrderMediaOverlay(true);
        mPlayerView.setFilterWithConfig(filterConfig);
        mPlayerView.setFilterIntensity(filterIntensity);

        // Once prepared, the player starts and loops, and the completion callback restarts it as
        // well.
        mPlayerView.setVideoUri(mediaUri, new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
            @Override
            public void playPrepared(MediaPlayer player) {
                Log.i("libCGE_java", "The video is prepared to play");
                player.start();
                player.setLooping(true);
            }
        }, playerListener);
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built only once per fragment instance, so a recreated view reuses it
        // together with its state.
        if (filterAdapter == null) {
            // Applies the tapped filter to the preview.
            filterAdapter = new FilterAdapter(getActivity(), progress, FilterList.FILTERS, new Callback() {
                @Override
                public void onResult(Object t) {
                    Filter filter = (Filter) t;
                    filterConfig = filter.buildFilterString();
                    mPlayerView.setFilterWithConfig(filterConfig);
                    // The intensity is sent again after the new config, so the current slider
                    // value applies to the newly chosen filter.
                    mPlayerView.setFilterIntensity(filterIntensity);
                }
            });
            filterAdapter.showDarkText = false;
        }

        rvFilters.setAdapter(filterAdapter);

        mPlayerView.setPlayerInitializeCallback(new VideoPlayerGLSurfaceView.PlayerInitializeCallback() {

            @Override
            public void initPlayer(MediaPlayer mediaPlayer) {
                // The listener removes itself once buffering reaches 100 percent, so logging stops
                // when the whole file is buffered.
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Log.i("libCGE_java", "Buffer update: " + percent);
                        if (percent == 100) {
                            Log.i("libCGE_java", "缓冲完毕!");
                            mediaPlayer.setOnBufferingUpdateListener(null);
                        }
                    }
                });
            }
        });
        intensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 50 gives 0.5; a slider maximum of 100 maps to full
                // strength.
                float inten = progress / 100f;
                filterIntensity = inten;
                mPlayerView.setFilterIntensity(inten);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs both arguments to be present; without "imageUri" the URI cannot be parsed.
        videoPath = getArguments().getString("path");
        mediaUri = Uri.parse(getArguments().getString("imageUri"));
        // The default filter is the first entry, so FilterList.FILTERS must not be empty.
        filterConfig = FilterList.FILTERS[0].buildFilterString();
    }

    /**
     * The casts below require the host activity to be both a BaseActivity and a SubActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.edit);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((SubActivity) getActivity()).setOptionsVisible(false);
        ((SubActivity) getActivity()).loadAd(false);
        View view = inflater.inflate(R.layout.edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("libCGE_java", "activity onPause...");
        // The player is released when the fragment pauses, and onResume resumes the view and sets
        // the filter state again.
        mPlayerView.release();
        mPlayerView.onPause();
    }

    /**
     * While an export runs, leaving is refused with a toast.
     */
    public void leaveIfIdle() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            showToast(getString(R.string.already1));
        } else {
            getActivity().finish();
        }
    }

    /**
     * Starts at most one export at a time, using the busy flag.
     */
    public void startExport() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            showToast(getString(R.string.already));
        } else {
            new ExportTask().execute();
        }
    }

    /**
     * Posted to the UI thread because ExportTask calls this from doInBackground.
     */
    protected void showToast(final String text) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MsgUtil.toastMsg(getActivity(), text, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        mPlayerView.onResume();
        // The player may not exist yet on the first resume, so looping is set only when one is
        // present.
        if (mPlayerView.getPlayer() != null) {
            mPlayerView.getPlayer().setLooping(true);
        }
        // Sets filter and intensity again because the surface is recreated after onPause.
        mPlayerView.setFilterWithConfig(filterConfig);

        mPlayerView.setFilterIntensity(filterIntensity);
    }
}
