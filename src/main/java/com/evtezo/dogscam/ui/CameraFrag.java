/*
 * Runs a full-screen camera screen with live filters. It takes photos, with stickers drawn on top,
 * and records videos, and it can loop a chosen sound while a button animates. onCreate loads
 * preferences, the first filter, three starting sounds and a shutter player, onCreateView binds
 * the views, and onViewCreated sets up the camera view and attaches every listener. A photo is
 * taken at once or after startCountdown, then scaled to the sticker layer's height, composed with
 * it, trimmed of transparent edges, saved and scanned into the gallery. Recording is gated by
 * readyToRecord, and its elapsed time is counted by a Timer whose ticks post to timerHandler. A
 * tapped filter is held in pendingFilter so that a locked one can still be applied when the
 * purchase screen answers through onActivityResult.
 */
package com.evtezo.dogscam.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.adapter.FilterAdapter;
import com.evtezo.dogscam.adapter.StickerAdapter;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.feedback.FeedbackItem;
import com.evtezo.dogscam.feedback.Sticker;
import com.evtezo.dogscam.filter.Filter;
import com.evtezo.dogscam.filter.FilterList;
import com.evtezo.dogscam.utility.AnimationHelper;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.Callback;
import com.evtezo.dogscam.utility.ImageUtil;
import com.evtezo.dogscam.utility.SwipeTouchListener;
import com.daimajia.androidanimations.library.YoYo;
import com.xiaopo.flying.sticker.StickerView;

import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class CameraFrag extends Fragment {
    /**
     * Built once when the class loads, from whatever FileUtil.getPath() returns at that moment,
     * and shared by every instance because it is static.
     */
    public static String lastVideoPathFile = FileUtil.getPath() + "/lastVideoPath.txt";

    /**
     * Horizontal filter strip. openFilter and an upward swipe show it, while any touch on the
     * preview and handleBack hide it. When a timer countdown ends, a photo is only taken if this
     * strip is hidden.
     */
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;

    /**
     * Created only once, behind the null check in onViewCreated, so it survives a new view
     * hierarchy. Its callback receives the tapped Filter.
     */
    FilterAdapter filterAdapter;

    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Shows the name of the filter just applied and is hidden again 150 ms later by
     * applyCurrentFilter.
     */
    @BindView(R.id.textfilter)
    TextView textfilter;

    @BindView(R.id.filter)
    LinearLayout filter;


    @BindView(R.id.cameraswitch)
    ImageView cameraswitch;
    @BindView(R.id.cameragrid)
    ImageView cameragrid;
    @BindView(R.id.gridimage)
    ImageView gridimage;
    /**
     * record and capture share one spot on screen. toggleCaptureMode and setCaptureMode always
     * leave one of them visible and the other gone.
     */
    @BindView(R.id.record)
    ImageView record;
    @BindView(R.id.capture)
    ImageView capture;

    @BindView(R.id.size)
    ImageView size;

    @BindView(R.id.down)
    RelativeLayout down;

    /**
     * The selected state of these three views is the capture mode. When multiClick is selected,
     * onPhotoCaptured saves each photo without opening the share screen.
     */
    @BindView(R.id.cameraButton)
    TextView cameraButton;
    @BindView(R.id.videoButton)
    TextView videoButton;
    @BindView(R.id.multiClick)
    TextView multiClick;
    /**
     * showSnack sets this text and shows snacklayout, then hides it after 500 ms.
     */
    @BindView(R.id.snack)
    TextView snack;
    @BindView(R.id.snacklayout)
    RelativeLayout snacklayout;
    /**
     * Preview, capture, recording, filter and flash control all go through this view. onPause
     * releases and pauses it, and onResume resumes it.
     */
    @BindView(R.id.mCameraView)
    CameraRecordGLSurfaceView mCameraView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;

    /**
     * Countdown digits. They show timerDelay while a delay is set and the remaining seconds while
     * startCountdown is running.
     */
    @BindView(R.id.cameratimertext)
    TextView cameratimertext;

    /**
     * Overlay shown while the camera switches and during the first 900 ms after onViewCreated.
     */
    @BindView(R.id.change)
    ImageView change;

    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.album)
    RelativeLayout album;
    @BindView(R.id.more)
    ImageView more;


    /**
     * Elapsed recording time as "hh : mm : ss". It is visible only from a successful start until
     * recording ends or fails to start.
     */
    @BindView(R.id.labeltimer)
    TextView labeltimer;

    @BindView(R.id.settinglayout)
    LinearLayout settinglayout;


    /**
     * createBitmap() on this view is the top layer of every saved photo, and its size sets the
     * size of the saved image before trimming.
     */
    @BindView(R.id.stickerView)
    StickerView stickerView;

    @BindView(R.id.game)
    ImageView game;
    @BindView(R.id.gameLayout)
    LinearLayout gameLayout;

    @BindView(R.id.stickerRecycle)
    RecyclerView stickerRecycle;

    @BindView(R.id.stickerIconView)
    LinearLayout stickerIconView;


    StickerAdapter stickerAdapter;

    @BindView(R.id.barkImage)
    ImageView barkImage;
    @BindView(R.id.whistleImage)
    ImageView whistleImage;
    @BindView(R.id.toyimage)
    ImageView toyimage;

    /**
     * These three layouts run a looping animation while their sound mode is on. music opens the
     * sound settings for currentSound.
     */
    @BindView(R.id.bark)
    LinearLayout bark;
    @BindView(R.id.whistle)
    LinearLayout whistle;
    @BindView(R.id.toy)
    LinearLayout toy;
    @BindView(R.id.music)
    LinearLayout music;

    @BindView(R.id.switchbutton)
    ImageView switchbutton;
    @BindView(R.id.switchbutton1)
    LinearLayout switchbutton1;


    @BindView(R.id.beauty)
    ImageView beauty;

    /**
     * Flipped by toggleCameraAspect and first applied to the camera view in onViewCreated.
     */
    boolean fitFullView = true;

    boolean flashEnabled = false;
    /**
     * cycleFlashMode walks through these entries in order. The last entry is a plain string
     * literal, not a Camera.Parameters constant, and both icon switches match it by that same
     * literal.
     */
    String flashModes[] = {
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_OFF,
            "red-eye"};
    float filterValue = 1.0f;
    /**
     * Set to true once a recording has really started and back to false when it stops. The
     * start/stop decisions themselves ask mCameraView.isRecording() instead.
     */
    Boolean recording = false;

    /**
     * Both are set in onCreate. The file is named after the lowercased package name, and the one
     * editor is reused for every write in saveSelectedPosition.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Holds the last filter tapped in the adapter, typed as Object. applyPendingFilter casts it
     * back to Filter, and onDestroy clears it.
     */
    Object pendingFilter;
    private AnimationHelper animHelper;

    /**
     * Prefix placed in front of every filter config that applyCurrentFilter sends. onCreate
     * assigns the same text again. Its 720 and 1280 match presetRecordingSize in onViewCreated.
     */
    String beautifyConfig = "@beautify face 1 720 1280 ";

    /**
     * onRecordClick sets this to false, and it becomes true again only in the start or end
     * recording callback. Taps made in between are logged and dropped.
     */
    boolean readyToRecord = true;

    /**
     * At most one of these is true: every click handler that turns its own flag on clears the
     * other two. startRecording records with sound only when one of them is on.
     */
    boolean toymode = false;
    boolean barkmode = false;
    boolean whistlemode = false;

    /**
     * The three starting sounds come from MainActivity.soundCategories in onCreate and are
     * replaced from the saved positions in onActivityResult. currentSound is a copy of whichever
     * one was chosen last.
     */
    FeedbackItem barkSound, whistleSound, toySound, currentSound;

    /**
     * playSound builds a new loopPlayer each time and releases the old one. shutterPlayer is built
     * in onCreate. onDestroy releases both.
     */
    MediaPlayer loopPlayer, shutterPlayer;

    /**
     * Handles returned by startLoopAnimation. They are kept so the running animation can be
     * stopped when a different mode takes over, or when onResume restarts it.
     */
    YoYo.YoYoString whistleAnimation, toyAnimation, barkAnimation;


    // Sticker view listener; no events are handled
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerClicked(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void c() {

        }

        @Override
        public void onStickerDeleted(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerTouchedDown(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker sticker) {

        }
    };

    /**
     * Index of the mode the next flash tap will apply. Because flashMode starts as flashModes[3],
     * the off mode, the first tap moves to index 0.
     */
    int flashIndex = 0;
    String flashMode = flashModes[3];

    /**
     * Takes a photo at once when no delay is set, or after a countdown. Each path has its own
     * capture call and its own handling of the result.
     */
    private void takePhoto() {
        if (timerDelay == 0) {
            if (prefs.getBoolean("CaptureSound", true)) {

                // shutterPlayer stays null if creating it failed in onCreate, and then the sound is
                // skipped.
                if (shutterPlayer != null) {
                    if (shutterPlayer.isPlaying()) {
                        shutterPlayer.pause();
                    }
                    shutterPlayer.start();
                }

            }
            // The instant path. The shutter sound plays only when the "CaptureSound" preference is
            // on, which is also the default when the key is missing.
            animHelper.animateClick(capture, null);

            // Blocks repeated taps while the capture is in flight. onPhotoCaptured turns it back
            // on once the shot returns, saved or not.
            capture.setClickable(false);
            // The frame arrives in the callback and goes straight to onPhotoCaptured. That method
            // does the composing, the saving and the job of making capture clickable again.
            mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
                @Override
                public void takePictureOK(Bitmap bitmap) {


                    onPhotoCaptured(bitmap);
                }
            }, false);
        } else {
            // The delayed path. When the countdown ends, takePicture is called with the current
            // filter's config string and 1.0f. This path neither disables capture nor checks
            // multiClick, so every successful save here opens the share screen.
            startCountdown(new Callback() {
                @Override
                public void onResult(Object obj) {
                    // If the filter strip is open when the countdown ends, nothing is captured and
                    // no message is shown.
                    if (rvFilters.getVisibility() != View.VISIBLE) {
                        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                            @Override
                            public void takePictureOK(Bitmap bmp) {

                                if (mCameraView == null) {
                                    // camera destroyed
                                    return;
                                }

                                // startCountdown hid the digits when it finished. They are shown
                                // again with the chosen delay, ready for the next countdown.
                                cameratimertext.setText(timerDelay + "");
                                cameratimertext.setVisibility(View.VISIBLE);
                                if (bmp != null) {

                                    // Same model-based 180 degree turn, layer sizing and left
                                    // shift as in onPhotoCaptured, where the arithmetic is traced.
                                    if ((mCameraView.isCameraBackForward() &&
                                            Build.MODEL.toLowerCase().contains("nexus 5x")) ||
                                            (!mCameraView.isCameraBackForward() &&
                                                    Build.MODEL.toLowerCase().contains("nexus 6")))
                                        bmp = ImageUtil.getInstance().rotate(bmp, 180);
                                    Bitmap realBitmap = stickerView.createBitmap();

                                    float realImageWidth = (float) bmp.getWidth();
                                    float realImageHeight = (float) bmp.getHeight();

                                    float scale = realImageWidth / realImageHeight;
                                    int newWidth = (int) (realBitmap.getHeight() * scale);
                                    int widthdiff = ((newWidth - realBitmap.getWidth()) / 2);
                                    int heightdiff = ((int) ((float) realBitmap.getWidth() / scale) - realBitmap.getHeight()) / 2;


                                    Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, newWidth, realBitmap.getHeight(), true);


                                    // The original frame is recycled once its scaled copy exists,
                                    // because only scaledBmp is used after this point.
                                    if (!bmp.isRecycled())
                                        bmp.recycle();
                                    bmp = null;


                                    Bitmap finalImage = composeImages(scaledBmp, realBitmap, widthdiff);

                                    // The returned path is used both for the gallery scan and for
                                    // the share screen.
                                    String path = org.wysaid.myUtils.ImageUtil.saveBitmap(finalImage);


                                    if (finalImage != null && !finalImage.isRecycled())
                                        finalImage.recycle();
                                    finalImage = null;

                                    if (scaledBmp != null && !scaledBmp.isRecycled())
                                        scaledBmp.recycle();
                                    scaledBmp = null;

                                    if (!realBitmap.isRecycled())
                                        realBitmap.recycle();
                                    realBitmap = null;


                                    showSnack(getActivity().getResources().getString(R.string.image_captured));


                                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                                    // ShareActivity receives the saved path under the extra
                                    // "frameLayout" and learns the media type from "isVideo".
                                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                                    intent.putExtra("frameLayout", path);
                                    intent.putExtra("isVideo", false);
                                    startActivity(intent);
                                    ((BaseActivity) getActivity()).animateTransition();


                                } else {


                                    // Reached when takePicture returns a null bitmap. Only the
                                    // error snack is shown.
                                    showSnack("Some error happens!");


                                }
                            }
                        }, null, currentFilter.buildFilterString(), 1.0f, true);
                    }

                }
            });
        }


    }


    /**
     * startTimer creates a new Timer and task for each recording, and the stop paths cancel it.
     * elapsedSeconds is changed on the Timer thread and read on the thread that owns timerHandler.
     */
    Timer timer;
    TimerTask timerTask;
    int elapsedSeconds;

    /**
     * Built with the no-argument Handler constructor while the fragment is being constructed, so
     * messages run on that thread's looper. Example: elapsedSeconds 3725 gives 3725 % 60 = 5
     * seconds, (3725 / 60) % 60 = 2 minutes and 3725 / 3600 = 1 hour, so the label reads "01 : 02
     * : 05".
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int secs = (elapsedSeconds % 60);
            int mins = ((elapsedSeconds / 60) % 60);
            int hrs = (elapsedSeconds / 3600);
            labeltimer.setText(String.format("%02d : %02d : %02d", hrs, mins, secs));
        }
    };

    /**
     * Runs on the Timer's background thread. It only counts and posts, and it stops counting once
     * getActivity() is null.
     */
    private class TimerTickTask extends TimerTask {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }

            // The counter is raised before the message is posted, and the handler reads the field
            // when the message is handled. Two quick ticks can therefore both show the newer
            // value.
            elapsedSeconds++;
            timerHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Set in onCreate to the config string of the first filter.
     */
    String defaultFilterName;
    /**
     * Starts as the first entry of FilterList.FILTERS. The swipe handlers find it in that array by
     * reference, not by equals.
     */
    private Filter currentFilter;
    /**
     * Set by startRecording and read when recording ends, so the finished file can be passed to
     * the share screen.
     */
    String videoPath;

    /**
     * Builds the saved photo from a captured frame plus the sticker layer. The bitmap work runs on
     * the calling thread. Every view change is posted through runOnUiThread, and each posted block
     * returns early if getActivity() has become null.
     */
    private void onPhotoCaptured(final Bitmap bitmap) {

        if (mCameraView == null) {
            // camera destroyed
            return;
        }

        if (bitmap != null) {
            Bitmap finalBitmap = bitmap;
            // The frame is turned 180 degrees in two cases: the back camera is in use and the model
            // name contains "nexus 5x", or the front camera and it contains "nexus 6". This is a lowercase
            // substring test, so any model name containing those words matches.
            if ((mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) || (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6")))
                finalBitmap = ImageUtil.getInstance().rotate(finalBitmap, 180);
            // The sticker layer's size becomes the canvas size in composeImages, so it decides the
            // size of the saved photo.
            Bitmap realBitmap = stickerView.createBitmap();

            float realImageWidth = (float) finalBitmap.getWidth();
            float realImageHeight = (float) finalBitmap.getHeight();

            // Example: a 1080x1920 frame gives scale 0.5625. With a 1080x2000 sticker layer,
            // newWidth is 2000 * 0.5625 = 1125 and widthdiff is (1125 - 1080) / 2 = 22 after
            // integer division.
            float scale = realImageWidth / realImageHeight;
            int newWidth = (int) (realBitmap.getHeight() * scale);
            int widthdiff = ((newWidth - realBitmap.getWidth()) / 2);
            int heightdiff = ((int) ((float) realBitmap.getWidth() / scale) - realBitmap.getHeight()) / 2;


            // Scaling to the layer's height keeps the frame's aspect ratio, so the width can
            // differ from the layer's width. composeImages uses widthdiff to centre the frame
            // horizontally.
            Bitmap scaledBmp = Bitmap.createScaledBitmap(finalBitmap, newWidth, realBitmap.getHeight(), true);


            // When no rotation took place, finalBitmap is the same object as the bitmap passed in,
            // so the caller's bitmap is the one recycled here.
            if (!finalBitmap.isRecycled())
                finalBitmap.recycle();
            finalBitmap = null;
            // composeImages recycles both of its inputs itself. The isRecycled checks below then
            // skip scaledBmp and realBitmap.
            Bitmap finalImage = composeImages(scaledBmp, realBitmap, widthdiff);
            String path = org.wysaid.myUtils.ImageUtil.saveBitmap(finalImage);

            // The saved file is kept, and the in-memory result is freed as soon as it has been
            // written.
            if (finalImage != null && !finalImage.isRecycled())
                finalImage.recycle();
            finalImage = null;

            if (scaledBmp != null && !scaledBmp.isRecycled())
                scaledBmp.recycle();
            scaledBmp = null;

            if (!realBitmap.isRecycled())
                realBitmap.recycle();
            realBitmap = null;


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() == null) {
                        return;
                    }


                    showSnack(getActivity().getResources().getString(R.string.image_captured));


                    // Undoes the setClickable(false) done in takePhoto, so another shot can be
                    // taken.
                    capture.setClickable(true);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                    // In multi-click mode the screen stays on the camera after each save, so shots
                    // can follow one another. Otherwise the share screen opens with the saved
                    // photo.
                    if (!multiClick.isSelected()) {
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("frameLayout", path);
                        intent.putExtra("isVideo", false);
                        startActivity(intent);
                        ((BaseActivity) getActivity()).animateTransition();
                    }
                }
            });

        } else {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() == null) {
                        return;
                    }

                    showSnack("Some error happens!");
                    // capture is made clickable again on failure too, so a null frame does not
                    // leave the button dead.
                    capture.setClickable(true);
                }
            });


        }
    }


    /**
     * Swaps which of capture and record is visible and updates the switch icon. It does nothing
     * while recording.
     */
    private void toggleCaptureMode() {
        animHelper.animateClick(switchbutton1, null);
        if (!mCameraView.isRecording()) {
            // Only visibility and the switch icon change here. The selected states of
            // cameraButton, videoButton and multiClick are left as they were.
            if (capture.getVisibility() == View.VISIBLE) {
                capture.setVisibility(View.GONE);
                record.setVisibility(View.VISIBLE);
                switchbutton.setImageResource(R.mipmap.modecamera);
            } else {
                record.setVisibility(View.GONE);
                capture.setVisibility(View.VISIBLE);
                switchbutton.setImageResource(R.mipmap.modevideo);
            }
        }
    }

    private void onCameraButtonClick(View v) {
        setCaptureMode(cameraButton);
    }

    private void onVideoButtonClick(View v) {
        setCaptureMode(videoButton);
    }

    private void onMultiClickButtonClick(View v) {
        setCaptureMode(multiClick);
    }

    /**
     * Shows the icon for the current flashMode only for the back camera. Even then it is hidden above
     * Android Q, and it is always hidden for the front camera.
     */
    private void updateFlashIcon() {
        // Called from onViewCreated and after every camera switch, so the icon always follows the
        // camera that is active at that moment.
        if (mCameraView.isCameraBackForward()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ivFlash.setVisibility(View.GONE);
                return;
            }
            ivFlash.setVisibility(View.VISIBLE);
            // A Java string switch compares with equals. A value outside these five cases leaves
            // the previous icon in place.
            switch (flashMode) {
                case Camera.Parameters.FLASH_MODE_OFF:
                    ivFlash.setImageResource(R.mipmap.camera_flash_off);
                    break;
                case Camera.Parameters.FLASH_MODE_ON:
                    ivFlash.setImageResource(R.mipmap.camera_flash_on);
                    break;
                case Camera.Parameters.FLASH_MODE_AUTO:
                    ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                    break;
                case Camera.Parameters.FLASH_MODE_TORCH:
                    ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                    break;
                case "red-eye":
                    ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                    break;
            }
        } else {
            ivFlash.setVisibility(View.GONE);
            ivFlash.setImageResource(R.mipmap.camera_flash_off);
        }
    }

    /**
     * Selects exactly one of the camera, multi-click and video buttons. While recording the mode
     * cannot change, and a toast is shown instead.
     */
    private void setCaptureMode(View v) {
        animHelper.animateClick(v, null);
        if (!mCameraView.isRecording()) {
            // The views are compared by reference with the bound buttons. Any other view gets only
            // the click animation.
            if (v == cameraButton) {
                gameLayout.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                cameraButton.setSelected(true);

                multiClick.setSelected(false);
                videoButton.setSelected(false);


                capture.setVisibility(View.VISIBLE);
                record.setVisibility(View.GONE);


            } else if (v == multiClick) {

                gameLayout.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                cameraButton.setSelected(false);

                multiClick.setSelected(true);
                videoButton.setSelected(false);


                capture.setVisibility(View.VISIBLE);
                record.setVisibility(View.GONE);
            } else if (v == videoButton) {
                // Video mode hides the sticker and game controls, since stickers are only drawn
                // into photos, and it slides the sticker panel away if it is open.
                gameLayout.setVisibility(View.GONE);
                stickerView.setVisibility(View.GONE);
                if (stickerIconView.getVisibility() == View.VISIBLE)
                    hideStickerIcon();
                cameraButton.setSelected(false);


                multiClick.setSelected(false);
                videoButton.setSelected(true);


                capture.setVisibility(View.GONE);
                record.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cannot_change_mode), Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecording() {


        // The stop icon is set before the start result is known. The failure branch of the
        // callback puts the record icon back.
        record.setImageResource(R.mipmap.camerarecordingstop);

        album.setClickable(false);


        Log.i("libCGE_java", "Start recording...");
        // While recording, the camera view clears with a translucent red (alpha 0.3). Both end
        // paths set the clear colour back to all zeros.
        mCameraView.setClearColor(1.0f, 0.0f, 0.0f, 0.3f);
        String dateTimeSuffix = String.valueOf(System.currentTimeMillis());
        // The file name comes from System.currentTimeMillis(), and the file sits in
        // FileUtil.getVideoPath().
        videoPath = FileUtil.getVideoPath() + "/video" + dateTimeSuffix + ".mp4";


        boolean isSilent = false;


        // Sound is recorded only while one of the bark, toy or whistle loops is active. With all
        // three off, isSilent is true.
        if (!whistlemode && !toymode && !barkmode)
            isSilent = true;

        mCameraView.startRecording(videoPath, isSilent, new CameraRecordGLSurfaceView.StartRecordingCallback() {
            @Override
            public void startRecordingOver(boolean isStarted) {
                // The callback may arrive off the main thread, so each view update is posted with
                // runOnUiThread.
                if (isStarted) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (getActivity() == null) {
                                return;
                            }


                            labeltimer.setVisibility(View.VISIBLE);
                            // startTimer schedules its first tick with no delay, so with
                            // elapsedSeconds at zero the label reads "00 : 00 : 01" almost as soon
                            // as recording begins.
                            startTimer();

                            recording = true;
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (getActivity() == null) {
                                return;
                            }


                            // On a failed start the view state is put back as if recording had
                            // never begun. The timer is cancelled only if one exists.
                            record.setImageResource(R.mipmap.camerarecording);
                            album.setClickable(true);


                            if (timer != null)
                                timer.cancel();
                            elapsedSeconds = 0;
                            labeltimer.setText("00 : 00 : 00");
                            labeltimer.setVisibility(View.GONE);

                            recording = false;

                        }
                    });
                }

                // Set in both outcomes on the callback's own thread, without waiting for the
                // posted UI block. This allows the next record tap.
                readyToRecord = true;
            }
        });
    }

    private void onRecordClick() {
        animHelper.animateClick(record, null);

        if (!readyToRecord) {
            Log.e("libCGE_java", "Please wait for the call...");
            return;
        }
        readyToRecord = false;

        // Whether this tap starts or stops is decided by isRecording() at tap time. The same check gates
        // mode changes, touch handling and back navigation.
        if (!mCameraView.isRecording()) {
            // During a countdown readyToRecord stays false, so further record taps are ignored
            // until startRecording's callback runs.
            if (timerDelay == 0) {
                startRecording();
            } else {
                startCountdown(new Callback() {
                    @Override
                    public void onResult(Object obj) {
                        // Shows the chosen delay again after the countdown hid it, before
                        // recording starts.
                        cameratimertext.setText(timerDelay + "");
                        cameratimertext.setVisibility(View.VISIBLE);

                        startRecording();
                    }
                });

            }

        } else {
            Log.i("libCGE_java", "End recording...");
            // Puts the clear colour back to transparent black, as the start path changed it to
            // red.
            mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    // After a successful end, the view state is reset and the share screen opens
                    // with videoPath marked as a video.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (getActivity() == null) {
                                return;
                            }


                            record.setImageResource(R.mipmap.camerarecording);
                            album.setClickable(true);

                            // This Timer was created by startTimer when the start callback
                            // reported success.
                            timer.cancel();
                            elapsedSeconds = 0;
                            labeltimer.setText("00 : 00 : 00");
                            labeltimer.setVisibility(View.GONE);
                            recording = false;
                            showSnack(getActivity().getResources().getString(R.string.video_saved));
                            Intent intent = new Intent(getActivity(), ShareActivity.class);
                            intent.putExtra("frameLayout", videoPath);
                            intent.putExtra("isVideo", true);
                            startActivity(intent);
                            ((BaseActivity) getActivity()).animateTransition();
                        }
                    });

                    Log.i("libCGE_java", "End recording OK");
                    // Set right after posting the UI block, so a new recording can start before
                    // that block has run.
                    readyToRecord = true;
                }
            });
        }


    }


    private void applyCurrentFilter() {
        // The filter name flashes for 150 ms, using a Handler created on the calling thread.
        textfilter.setText(currentFilter.name);
        textfilter.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null) {
                    return;
                }


                textfilter.setVisibility(View.GONE);
            }
        }, 150);

        // The camera view receives the beautify prefix followed by the filter's own config string.
        mCameraView.setFilterWithConfig(beautifyConfig + currentFilter.buildFilterString());
    }

    private void cycleFlashMode() {

        animHelper.animateClick(ivFlash, null);
        if (mCameraView.isCameraBackForward()) {
            // The mode at flashIndex is applied first, and then the index moves on. Starting from
            // 0, taps apply auto, on, torch, off and red-eye, and the sixth tap wraps back to
            // auto.
            flashMode = flashModes[flashIndex];
            mCameraView.setFlashLightMode(flashMode);
            // advance to the next mode for the following click
            flashIndex = ++flashIndex % flashModes.length;

            // Same icon mapping as updateFlashIcon, applied straight after the camera view's flash
            // mode is set.
            switch (flashMode) {
                case Camera.Parameters.FLASH_MODE_OFF:
                    ivFlash.setImageResource(R.mipmap.camera_flash_off);
                    break;
                case Camera.Parameters.FLASH_MODE_ON:
                    ivFlash.setImageResource(R.mipmap.camera_flash_on);
                    break;
                case Camera.Parameters.FLASH_MODE_AUTO:
                    ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                    break;
                case Camera.Parameters.FLASH_MODE_TORCH:
                    ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                    break;
                case "red-eye":
                    ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                    break;
            }
        } else {
            // With the front camera, the icon is reset to off and flashMode and flashIndex are left
            // unchanged.
            flashEnabled = false;
            ivFlash.setImageResource(R.mipmap.camera_flash_off);
        }
    }

    private void hideStickerIcon() {
        // The panel slides to translationY -1 over 300 ms and becomes GONE only when the animation
        // ends. openSticker brings the translation back to 0.
        stickerIconView.animate()
                .translationY(-1)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        stickerIconView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();

    }

    /**
     * Countdown length in seconds. clickTimer cycles 0, 3, 5 and back to 0, and any other value is
     * left unchanged by it.
     */
    int timerDelay = 0;

    private void clickTimer() {
        animHelper.animateClick(ivTimer, null);
        if (timerDelay == 0) {
            timerDelay = 3;
        } else if (timerDelay == 3) {
            timerDelay = 5;
        } else if (timerDelay == 5) {
            timerDelay = 0;
        }

        updateTimerIcon();
    }

    private void updateTimerIcon() {
        // The digits text is set in every case, even when the delay is 0 and the view is hidden.
        cameratimertext.setText(timerDelay + "");
        if (timerDelay == 0) {
            ivTimer.setImageResource(R.mipmap.timer_none);
            cameratimertext.setVisibility(View.GONE);
        } else if (timerDelay == 3) {
            ivTimer.setImageResource(R.mipmap.timer_1);
            cameratimertext.setVisibility(View.VISIBLE);
        } else if (timerDelay == 5) {
            ivTimer.setImageResource(R.mipmap.timer_3);
            cameratimertext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Waits 1000 ms, then counts down timerDelay seconds with one tick per second before calling
     * back. The total wait is therefore about timerDelay + 1 seconds. Each stage returns without
     * calling back if getActivity() has become null, so the callback may never run.
     */
    private void startCountdown(final Callback callback) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // millisUntilFinished / 1000 uses integer division, so a tick with 2999 ms left
                // shows "2". The final second is shown by onFinish hiding the digits, not by a "0"
                // tick.
                new CountDownTimer(timerDelay * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        // The digits are hidden before the callback runs. Both callers show them
                        // again with the chosen delay.
                        cameratimertext.setVisibility(View.GONE);
                        callback.onResult(new Object());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (getActivity() == null) {
                            return;
                        }
                        cameratimertext.setVisibility(View.GONE);
                        cameratimertext.setText("" + millisUntilFinished / 1000);
                        cameratimertext.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        }, 1000);
    }

    private void toyClick() {

        // Turning toy mode off leaves all three flags false. The loop is stopped but not released,
        // and playSound releases it later.
        if (toymode) {
            toymode = false;
            toyimage.setImageResource(R.mipmap.toy);
            if (toyAnimation != null && toyAnimation.isRunning()) {
                toyAnimation.stop();
            }

            if (loopPlayer != null && loopPlayer.isPlaying()) {
                loopPlayer.stop();
            }
        } else {
            // A fresh copy of toySound becomes currentSound. Its tab position later decides which
            // sound musicClick opens and which one onActivityResult reloads.
            currentSound = new FeedbackItem(toySound);

            toymode = true;
            whistlemode = false;
            barkmode = false;

            toyimage.setImageResource(R.mipmap.toy1);
            if (barkAnimation != null && barkAnimation.isRunning()) {
                barkAnimation.stop();
            }

            barkImage.setImageResource(R.mipmap.bark);

            if (whistleAnimation != null && whistleAnimation.isRunning()) {
                whistleAnimation.stop();
            }

            whistleImage.setImageResource(R.mipmap.whistle);

            // The handle is kept so bark, whistle or onResume can stop this animation.
            toyAnimation = animHelper.startLoopAnimation(toy, null);

            // playSound stops and releases any previous loop before starting this one, so only one
            // loop plays at a time.
            playSound(currentSound);
        }
    }

    private void barkClick() {

        // Same on/off pattern as toyClick, for the bark sound and the bark layout.
        if (barkmode) {
            barkmode = false;
            barkImage.setImageResource(R.mipmap.bark);
            if (barkAnimation != null && barkAnimation.isRunning()) {
                barkAnimation.stop();
            }

            if (loopPlayer != null && loopPlayer.isPlaying()) {
                loopPlayer.stop();
            }
        } else {

            currentSound = new FeedbackItem(barkSound);


            barkmode = true;
            whistlemode = false;
            toymode = false;

            barkImage.setImageResource(R.mipmap.bark1);
            if (toyAnimation != null && toyAnimation.isRunning()) {
                toyAnimation.stop();
            }

            toyimage.setImageResource(R.mipmap.toy);

            if (whistleAnimation != null && whistleAnimation.isRunning()) {
                whistleAnimation.stop();
            }

            whistleImage.setImageResource(R.mipmap.whistle);

            barkAnimation = animHelper.startLoopAnimation(bark, null);

            playSound(currentSound);

        }
    }

    private void whisleClick() {

        // Same on/off pattern as toyClick, for the whistle sound and the whistle layout.
        if (whistlemode) {

            whistlemode = false;
            whistleImage.setImageResource(R.mipmap.whistle);
            if (whistleAnimation != null && whistleAnimation.isRunning()) {
                whistleAnimation.stop();
            }

            if (loopPlayer != null && loopPlayer.isPlaying()) {
                loopPlayer.stop();
            }
        } else {
            currentSound = new FeedbackItem(whistleSound);

            whistlemode = true;
            barkmode = false;
            toymode = false;

            whistleImage.setImageResource(R.mipmap.whistle1);
            if (toyAnimation != null && toyAnimation.isRunning()) {
                toyAnimation.stop();
            }

            toyimage.setImageResource(R.mipmap.toy);

            if (barkAnimation != null && barkAnimation.isRunning()) {
                barkAnimation.stop();
            }

            barkImage.setImageResource(R.mipmap.bark);

            whistleAnimation = animHelper.startLoopAnimation(whistle, null);


            playSound(currentSound);
        }
    }

    private void musicClick() {
        // Passes the tab and position of the last chosen sound, even when no sound mode is on.
        // currentSound starts as a copy of barkSound.
        openSettingsFor(currentSound.getTabPosition(), currentSound.getPosition());

    }

    public void addSticker(int drawableId) {
        // The resource is loaded through ContextCompat and wrapped in a DrawableSticker, which the
        // sticker view places and lets the user move.
        Drawable drawable =
                ContextCompat.getDrawable(getActivity(), drawableId);
        com.xiaopo.flying.sticker.DrawableSticker drawableSticker = new com.xiaopo.flying.sticker.DrawableSticker(drawable);
        stickerView.addSticker((drawableSticker));
    }

    private void setupStickerRecycle() {

        // The host activity must be MainActivity, because the sticker list is read from it.
        // Tapping an item adds that sticker's drawable to stickerView.
        stickerAdapter = new StickerAdapter(getActivity(), ((MainActivity) getActivity()).stickers, new Callback() {
            @Override
            public void onResult(Object obj) {
                Sticker stickerItem = (Sticker) obj;
                addSticker(stickerItem.getDrawableRes());
            }
        });


        stickerRecycle.setAdapter(stickerAdapter);
    }

    public Bitmap composeImages(Bitmap baseImage, Bitmap stickersImage, int widthdiff) {

        // The canvas takes the sticker layer's size and bitmap config. A new bitmap starts fully
        // transparent, so any area the frame does not cover stays transparent.
        Bitmap newImage = Bitmap.createBitmap(stickersImage.getWidth(), stickersImage.getHeight(), stickersImage.getConfig());

        Canvas canvas = new Canvas(newImage);
        // Drawn at x = -widthdiff. With the 1125-wide frame and widthdiff 22, it covers x from -22
        // to 1103, so 22 columns are cut on the left and 23 on the right. A negative widthdiff
        // shifts a narrower frame right instead.
        canvas.drawBitmap(baseImage, -widthdiff, 0, null);
        // Stickers are drawn after the frame, so they end up on top of it.
        canvas.drawBitmap(stickersImage, 0, 0, null);

        // Both inputs are recycled here, so callers must not draw them after this call.
        if (baseImage != null && !baseImage.isRecycled())
            baseImage.recycle();
        baseImage = null;

        if (!stickersImage.isRecycled())
            stickersImage.recycle();
        stickersImage = null;
        // Removes the transparent bands left where the frame did not reach and no sticker covers
        // them.
        newImage = trimTransparentBorders(newImage);
        return newImage;
    }

    /**
     * A pixel counts as border only if its whole ARGB value equals Color.TRANSPARENT. If the
     * bitmap is transparent everywhere, no bound moves and the full size is kept. The input bitmap
     * is recycled.
     */
    static Bitmap trimTransparentBorders(Bitmap bitmap) {
        int left = 0;
        int top = 0;
        int right = bitmap.getWidth();
        int bottom = bitmap.getHeight();

        // Reads all pixels at once, one int each. A 1080x2000 image needs 2,160,000 ints, which is
        // about 8.6 MB.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Find the left border of the image
        for (int x = 0; x < bitmap.getWidth(); x++) {
            boolean foundLeftBorder = false;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[y * bitmap.getWidth() + x] != Color.TRANSPARENT) {
                    left = x;
                    foundLeftBorder = true;
                    break;
                }
            }
            if (foundLeftBorder) {
                break;
            }
        }

        // Find the top border of the image
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean foundTopBorder = false;
            // The top scan starts at column left, because every column before it is already known
            // to be transparent.
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pixels[y * bitmap.getWidth() + x] != Color.TRANSPARENT) {
                    top = y;
                    foundTopBorder = true;
                    break;
                }
            }
            if (foundTopBorder) {
                break;
            }
        }

        // Find the right border of the image
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            boolean foundRightBorder = false;
            // The right and bottom scans stop at top and left, since nothing outside those bounds
            // has content.
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[y * bitmap.getWidth() + x] != Color.TRANSPARENT) {
                    right = x + 1;
                    foundRightBorder = true;
                    break;
                }
            }
            if (foundRightBorder) {
                break;
            }
        }

        // Find the bottom border of the image
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            boolean foundBottomBorder = false;
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pixels[y * bitmap.getWidth() + x] != Color.TRANSPARENT) {
                    bottom = y + 1;
                    foundBottomBorder = true;
                    break;
                }
            }
            if (foundBottomBorder) {
                break;
            }
        }

        // Create a new bitmap with the trimmed borders
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);

        if (!bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;

        return croppedBitmap;
    }


    /**
     * When not recording, shows the change overlay around switchCamera() and hides it after 300 ms. The flash
     * icon is then refreshed for the new state.
     */
    private void switchCamera() {

        if (!mCameraView.isRecording()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() == null) {
                        return;
                    }

                    change.setVisibility(View.VISIBLE);

                }
            });
        }


        // The camera is switched whether or not a recording is in progress. Only the overlay
        // depends on that state.
        mCameraView.switchCamera();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                change.setVisibility(View.GONE);
            }
        }, 300);

        // Reads isCameraBackForward after the switch to set the icon. flashMode is not sent to the
        // new camera here.
        updateFlashIcon();

    }

    private void openSticker() {
        // Only starts the animation when the panel is not already visible. It is made visible at
        // the start of the animation, so it shows as it slides to translation 0.
        if (!(stickerIconView.getVisibility() == View.VISIBLE))
            stickerIconView.animate()
                    .translationY(0)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            stickerIconView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
    }

    private void toggleCameraAspect() {
        animHelper.animateClick(size, null);
        // Each tap flips between the two fit modes and sends the new value straight to the camera
        // view.
        fitFullView = !fitFullView;
        mCameraView.setFitFullView(fitFullView);
    }

    private void openSetting() {
        animHelper.animateClick(more, null);

        // Each tap shows or hides the settings panel. Touching the preview and handleBack also
        // hide it.
        if (settinglayout.getVisibility() == View.VISIBLE) {

            settinglayout.setVisibility(View.GONE);
        } else {
            settinglayout.setVisibility(View.VISIBLE);
        }
    }

    private void openFilter() {
        animHelper.animateClick(filter, null);
        if (rvFilters.getVisibility() == View.VISIBLE) {
            rvFilters.setVisibility(View.GONE);
            mCameraView.isRecording();
        } else {
            rvFilters.setVisibility(View.VISIBLE);
        }
    }


    private void changegrid() {
        animHelper.animateClick(cameragrid, null);
        // The grid overlay and its icon change together. gridicon1 is shown while the grid is
        // visible.
        if(gridimage.getVisibility() == View.GONE)
        {
            cameragrid.setImageResource(R.mipmap.gridicon1);
            gridimage.setVisibility(View.VISIBLE);

        }
        else
        {
            gridimage.setVisibility(View.GONE);
            cameragrid.setImageResource(R.mipmap.gridicon);
        }
    }

    private void showSnack(String msg) {
        // The text is set on the calling thread. Every call schedules its own hide after 500 ms,
        // so a second snack shown 300 ms after the first is hidden 200 ms later by the first
        // call's timer.
        snack.setText(msg);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null) {
                    return;
                }

                snacklayout.setVisibility(View.VISIBLE);
            }
        });
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        if (getActivity() == null) {
                            return;
                        }


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (getActivity() == null) {
                                    return;
                                }

                                snacklayout.setVisibility(View.GONE);
                            }
                        });

                    }
                },
                500);
    }


    /**
     * Views are bound in onCreateView before this runs. The change overlay is shown now and hidden after 900
     * ms, together with selecting the camera button. The game hint runs after 500 ms and the
     * current filter is first applied after 300 ms. Each delayed block returns if getActivity() is null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists use horizontal LinearLayoutManagers. The sticker adapter is attached right
        // after this.
        stickerRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                change.setVisibility(View.VISIBLE);
            }
        });
        setupStickerRecycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        change.setVisibility(View.GONE);
                        cameraButton.setSelected(true);
                        multiClick.setSelected(false);
                        videoButton.setSelected(false);
                    }
                });
            }
        }, 900);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (gameLayout.getVisibility() == View.VISIBLE) {
                    AnimationHelper.getInstance().animateHint(game);
                }
            }
        }, 500);
        // The camera view is preset to the back camera before updateFlashIcon reads
        // isCameraBackForward.
        mCameraView.presetCameraForward(true);
        updateFlashIcon();
        elapsedSeconds = 0;
        // Taps on capture and record go through takePhoto and onRecordClick, which hold all the
        // timing and guard logic.
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordClick();
            }
        });
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progress, FilterList.FILTERS, new Callback() {
                @Override
                public void onResult(Object obj) {
                    // Each selection is stored in pendingFilter first. A locked filter without a
                    // subscription opens the purchase screen. That pending filter is applied later
                    // from onActivityResult if the result is "watchAds".
                    Filter selected = (Filter) obj;
                    if (pendingFilter != null) {
                        pendingFilter = null;
                    }
                    pendingFilter = selected;
                    if (selected.locked && !AppHelper.hasActiveSubscription(getActivity())) {
                        openPurchasePremium();
                    } else {
                        // The old filter's intensity is reset before the switch. The 0.9 below is
                        // assigned after applyCurrentFilter has already built and sent its config.
                        currentFilter.resetIntensity();
                        currentFilter = selected;
                        applyCurrentFilter();
                        currentFilter.intensity = 0.9f;
                    }
                }
            });
            filterAdapter.selectionEnabled = false;
        }
        rvFilters.setAdapter(filterAdapter);
        // Recording is set to 720 by 1280, the same numbers used in beautifyConfig. Still pictures
        // are set to 1800 by 3200.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(1800, 3200, true);
        // setZOrderMediaOverlay(true) keeps the camera surface behind the window, so the sticker
        // view, buttons and overlays in the layout draw above the preview.
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        mCameraView.setFitFullView(fitFullView);
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean created) {
                if (created) {
                    Log.i("libCGE_java", "view create OK");
                } else {
                    Log.e("libCGE_java", "view create failed!");
                }
            }
        });
        // The first filter is applied 300 ms after setup instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                applyCurrentFilter();
            }
        }, 300);
        mCameraView.setOnTouchListener(new SwipeTouchListener(getActivity()) {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // Touches, including tap-to-focus, are ignored while recording. Otherwise they
                // first close the filter list and the settings panel.
                if (!mCameraView.isRecording()) {
                    // While not recording, any touch unlocks the sticker view and closes both the
                    // filter strip and the settings panel before focusing.
                    stickerView.setLocked(false);
                    rvFilters.setVisibility(View.GONE);
                    settinglayout.setVisibility(View.GONE);
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                        // The tap is turned into a fraction of the view's size. A tap at (540,
                        // 960) on a 1080x1920 view gives (0.5, 0.5).
                        final float focusX = event.getX() / mCameraView.getWidth();
                        final float focusY = event.getY() / mCameraView.getHeight();
                        mCameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", focusX, focusY));
                                } else {
                                    Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                    // When focus fails, "continuous-video" is set as the camera focus mode.
                                    mCameraView.cameraInstance().setFocusMode("continuous-video");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onDoubleTap() {
                animHelper.animateClick(cameraswitch, null);
                switchCamera();
            }

            @Override
            public void onSwipeLeft() {
                // select the filter after the current one, wrapping to the first
                int nextIndex = 0;
                if (currentFilter == null) {
                    currentFilter = FilterList.FILTERS[0];
                }
                for (int i = 0; i < FilterList.FILTERS.length; i++) {
                    if (currentFilter == FilterList.FILTERS[i]) {
                        if (i < FilterList.FILTERS.length - 1) {
                            nextIndex = i + 1;
                        }
                        break;
                    }
                }
                filterAdapter.selectFilter(nextIndex);
                rvFilters.smoothScrollToPosition(nextIndex);
            }

            @Override
            public void onSwipeRight() {
                // select the filter before the current one, wrapping to the last
                int previousIndex = FilterList.FILTERS.length - 1;
                if (currentFilter == null) {
                    currentFilter = FilterList.FILTERS[0];
                }
                for (int i = 0; i < FilterList.FILTERS.length; i++) {
                    if (currentFilter == FilterList.FILTERS[i]) {
                        if (i != 0) {
                            previousIndex = i - 1;
                        }
                        break;
                    }
                }
                filterAdapter.selectFilter(previousIndex);
                rvFilters.smoothScrollToPosition(previousIndex);
            }

            @Override
            public void onSwipeUp() {
                // An upward swipe opens the filter strip, and any later touch on the preview
                // closes it again.
                rvFilters.setVisibility(View.VISIBLE);
            }
        });
        cameraswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animHelper.animateClick(cameraswitch, null);
                switchCamera();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });
        cameragrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changegrid();
            }
        });
        switchbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCaptureMode();
            }
        });
        // All three mode buttons go through setCaptureMode, which refuses the change while
        // recording.
        cameraButton.setOnClickListener(v -> onCameraButtonClick(v));
        videoButton.setOnClickListener(v -> onVideoButtonClick(v));
        multiClick.setOnClickListener(v -> onMultiClickButtonClick(v));
        ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleFlashMode();
            }
        });
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCameraAspect();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetting();
            }
        });
        ivTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTimer();
            }
        });
        toy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toyClick();
            }
        });
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barkClick();
            }
        });
        whistle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whisleClick();
            }
        });
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicClick();
            }
        });
        // Run once during setup. It flips whichever of capture and record the layout made visible,
        // and 900 ms later the posted block marks cameraButton as selected.
        toggleCaptureMode();
        game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSticker();
            }
        });
        // Starts the sticker panel's hide animation, so it becomes GONE 300 ms after setup.
        hideStickerIcon();
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The down button goes through the same chain as back navigation.
                handleBack();
            }
        });
        stickerView.setOnStickerOperationListener(stickerListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If any step throws, the steps after it are skipped and only a stack trace is printed, so
        // later fields can stay null.
        try {
            defaultFilterName = FilterList.FILTERS[0].buildFilterString();
            currentFilter = FilterList.FILTERS[0];

            animHelper = AnimationHelper.getInstance();
            prefs = getActivity().getSharedPreferences(getActivity().getPackageName().toLowerCase(), Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            beautifyConfig = "@beautify face 1 720 1280 ";
            // Category 0 holds whistle sounds, 1 bark sounds and 2 toy sounds, matching the tab
            // numbers in saveSelectedPosition. The whistle sound starts at item 6, the others at
            // item 0.
            toySound = ((MainActivity) getActivity()).soundCategories.get(2).getItems().get(0);
            barkSound = ((MainActivity) getActivity()).soundCategories.get(1).getItems().get(0);
            whistleSound = ((MainActivity) getActivity()).soundCategories.get(0).getItems().get(6);
            // currentSound starts as a copy of barkSound, even though no sound mode is on yet.
            currentSound = new FeedbackItem(barkSound);
            try {
                // MediaPlayer.create returns null when it fails. takePhoto checks for that before
                // playing.
                if (shutterPlayer == null)
                    shutterPlayer = MediaPlayer.create(getActivity(), R.raw.shutter);
                else {
                    if (shutterPlayer.isPlaying()) {
                        shutterPlayer.stop();
                    }
                    shutterPlayer.release();
                    shutterPlayer = null;
                    shutterPlayer = MediaPlayer.create(getActivity(), R.raw.shutter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveSelectedPosition(int tabPosition, int innerPosition) {

        // "position" is written and applied for every tab. For tab 1 with inner position 4, this
        // stores position 1 and selectedPositionBark 4. A tab outside 0 to 2 returns before any
        // inner position is written.
        prefsEditor.putInt("position", tabPosition);
        prefsEditor.apply();
        if (tabPosition == 0) {
            prefsEditor.putInt("selectedPositionWhistle", innerPosition);
        } else if (tabPosition == 1) {
            prefsEditor.putInt("selectedPositionBark", innerPosition);
        } else if (tabPosition == 2) {
            prefsEditor.putInt("selectedPositionToy", innerPosition);
        } else
            return;
        prefsEditor.apply();
    }

    private void openSettingsFor(int tabPosition, int innerPosition) {

        // Positions are saved before the settings screen opens under request code 10113.
        // onActivityResult reads them back from prefs.
        saveSelectedPosition(tabPosition, innerPosition);
        ((BaseActivity) getActivity()).openFragmentForResult(SettingFragment.class.getName(), null, 10113);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.edit);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).setToolbarVisible(false);
        ((MainActivity) getActivity()).setBottomBarVisible(false);
        View view = inflater.inflate(R.layout.camerafrag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    public void startTimer() {
        // Delay 0 and period 1000 ms, so the first tick runs at once and the next ones follow
        // every second.
        timer = new Timer();
        timerTask = new TimerTickTask();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Drops any filter that was waiting on a purchase result and releases the shutter and sound
     * players.
     */
    @Override
    public void onDestroy() {
        pendingFilter = null;
        if (shutterPlayer != null) {
            shutterPlayer.release();
            shutterPlayer = null;
        }
        if (loopPlayer != null) {
            loopPlayer.release();
            loopPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * A new dialog is built on each call and stored here, so the button listeners can dismiss it.
     */
    AlertDialog exitDialog = null;


    public void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        final View dialogView = View.inflate(getActivity(), R.layout.dialogexit_second, null);
        builder.setView(dialogView);

        // The dialog's buttons are CardViews, which extend FrameLayout.
        final FrameLayout yes = (CardView) dialogView.findViewById(R.id.yes);
        final FrameLayout cancel = (CardView) dialogView.findViewById(R.id.cancel);
        final TextView tvBackDilaogTitle = dialogView.findViewById(R.id.tvBackDilaogTitle);
        tvBackDilaogTitle.setText(requireContext().getString(R.string.are_u_sure_exit));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // "Yes" closes the dialog and finishes the host activity.
                getActivity().finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
        exitDialog.show();


    }

    public void handleBack() {
        // Back is handled in order: end a running recording, close settings, close the filter
        // strip, hide the sticker panel, and only then ask to exit. Ending here saves the video
        // and shows a snack without opening the share screen.
        if (mCameraView.isRecording()) {
            Log.i("libCGE_java", "End recording...");
            mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (getActivity() == null) {
                                return;
                            }


                            record.setImageResource(R.mipmap.camerarecording);
                            album.setClickable(true);
                            timer.cancel();
                            elapsedSeconds = 0;
                            labeltimer.setText("00 : 00 : 00");
                            labeltimer.setVisibility(View.GONE);
                            recording = false;
                            showSnack(getActivity().getResources().getString(R.string.video_saved));
                        }
                    });

                    Log.i("libCGE_java", "End recording OK");
                    readyToRecord = true;
                }
            });
        } else if (settinglayout.getVisibility() == View.VISIBLE)
            settinglayout.setVisibility(View.GONE);
        else if (rvFilters.getVisibility() == View.VISIBLE) {
            rvFilters.setVisibility(View.GONE);
            mCameraView.isRecording();
        } else if (stickerIconView.getVisibility() == View.VISIBLE)
            hideStickerIcon();
        else {
            showExitDialog();
        }
    }

    /**
     * Callers check that pendingFilter is not null first. The intensity is reset and set in the
     * same order as in the adapter callback.
     */
    protected void applyPendingFilter() {
        Filter pending = (Filter) pendingFilter;
        currentFilter.resetIntensity();
        currentFilter = pending;
        applyCurrentFilter();

        currentFilter.intensity = 0.9f;
    }

    /**
     * FilterList.FILTERS is reached through the class, so clearing the locked flags affects every
     * user of that array. The adapter is refreshed afterwards through notifyDataSetChanged().
     */
    private void unlockAllFilters() {
        // Every locked filter in the shared array is unlocked.
        final Filter[] filters = FilterList.FILTERS;
        for (Filter f : filters) {
            if (f.locked) {
                f.locked = false;
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 9090 is the purchase screen. "watchAds" applies the waiting filter, and "purchase"
        // unlocks every filter only if a subscription is active. A missing "value" extra becomes
        // "", which matches neither.
        if (data != null && requestCode == 9090 && resultCode == Activity.RESULT_OK) {
            String adsAwardResult;

            if (data.hasExtra("value")) {
                adsAwardResult = data.getStringExtra("value");
            } else {
                adsAwardResult = "";
            }

            if (adsAwardResult.equalsIgnoreCase("watchAds") || adsAwardResult.equalsIgnoreCase("purchase")) {
                if (adsAwardResult.equalsIgnoreCase("watchAds")) {
                    if (pendingFilter != null) {
                        applyPendingFilter();
                    }
                } else if (AppHelper.hasActiveSubscription(getActivity())) {
                    unlockAllFilters();
                }
            }
        } else {

            // Any other result comes here, including a cancelled purchase screen. The three sounds
            // are reloaded from the positions saved in prefs, and currentSound is rebuilt from the
            // tab it already had.
            whistleSound = ((MainActivity) getActivity()).soundCategories.get(0).getItems().get(prefs.getInt("selectedPositionWhistle", 0));
            barkSound = ((MainActivity) getActivity()).soundCategories.get(1).getItems().get(prefs.getInt("selectedPositionBark", 0));
            toySound = ((MainActivity) getActivity()).soundCategories.get(2).getItems().get(prefs.getInt("selectedPositionToy", 0));

            if (currentSound.getTabPosition() == 0)
                currentSound = new FeedbackItem(whistleSound);
            else if (currentSound.getTabPosition() == 1)
                currentSound = new FeedbackItem(barkSound);
            else if (currentSound.getTabPosition() == 2)
                currentSound = new FeedbackItem(toySound);
            else
                return;
        }

    }

    private void openPurchasePremium() {

        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        // The purchase screen gets the extra "fromActivity" set to "NoDialog", and its answer
        // comes back to onActivityResult under code 9090.
        intent.putExtra("fromActivity", "NoDialog");

        startActivityForResult(intent, 9090);
    }

    public void playSound(FeedbackItem toplayitem) {
        // The old player is stopped and released before a new one is made. The new sound loops
        // until a mode toggle, onPause or the next playSound stops it.
        if (loopPlayer != null) {
            if (loopPlayer.isPlaying()) {
                loopPlayer.stop();
            }
            loopPlayer.release();
            loopPlayer = null;
        }
        loopPlayer = MediaPlayer.create(getActivity(), toplayitem.getSoundRes());
        loopPlayer.setLooping(true);
        loopPlayer.start();


    }

    /**
     * Stops the loop sound but keeps the mode flags, so onResume can restore the active sound and
     * animation.
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            // The camera instance is stopped and the view is released and paused, so onResume must
            // resume the view before the preview runs again.
            CameraInstance.getInstance().stopCamera();
            Log.i("libCGE_java", "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        if (loopPlayer != null && loopPlayer.isPlaying()) {

            // A stopped MediaPlayer cannot simply be started again. onResume therefore goes
            // through playSound, which builds a new player.
            loopPlayer.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Subscription status is checked again on every resume, so a purchase finished elsewhere
        // unlocks the filters here.
        if (AppHelper.hasActiveSubscription(getActivity())) {
            unlockAllFilters();
        }
        mCameraView.onResume();
        updateTimerIcon();

        // Restarts the sound of whichever mode was on, resets all three icons and animations, and
        // starts the loop animation again for that mode only.
        if (barkmode || toymode || whistlemode) {

            if (barkmode) {
                playSound(currentSound);
                toymode = false;
                whistlemode = false;

                barkmode = true;

                toyimage.setImageResource(R.mipmap.toy);
                if (toyAnimation != null && toyAnimation.isRunning()) {
                    toyAnimation.stop();
                }

                if (barkAnimation != null && barkAnimation.isRunning()) {
                    barkAnimation.stop();
                }

                if (whistleAnimation != null && whistleAnimation.isRunning()) {
                    whistleAnimation.stop();
                }

                barkImage.setImageResource(R.mipmap.bark1);
                whistleImage.setImageResource(R.mipmap.whistle);

                barkAnimation = animHelper.startLoopAnimation(bark, null);
            } else if (toymode) {
                playSound(currentSound);
                toymode = true;
                whistlemode = false;

                barkmode = false;

                toyimage.setImageResource(R.mipmap.toy1);
                if (toyAnimation != null && toyAnimation.isRunning()) {
                    toyAnimation.stop();
                }
                if (barkAnimation != null && barkAnimation.isRunning()) {
                    barkAnimation.stop();
                }
                barkImage.setImageResource(R.mipmap.bark);

                if (whistleAnimation != null && whistleAnimation.isRunning()) {
                    whistleAnimation.stop();
                }
                whistleImage.setImageResource(R.mipmap.whistle);

                toyAnimation = animHelper.startLoopAnimation(toy, null);
            } else if (whistlemode) {
                playSound(currentSound);
                toymode = false;
                whistlemode = true;
                barkmode = false;

                toyimage.setImageResource(R.mipmap.toy);
                if (toyAnimation != null && toyAnimation.isRunning()) {
                    toyAnimation.stop();
                }
                barkImage.setImageResource(R.mipmap.bark);
                if (barkAnimation != null && barkAnimation.isRunning()) {
                    barkAnimation.stop();
                }

                if (whistleAnimation != null && whistleAnimation.isRunning()) {
                    whistleAnimation.stop();
                }
                whistleImage.setImageResource(R.mipmap.whistle1);

                whistleAnimation = animHelper.startLoopAnimation(whistle, null);
            }
        }

    }

}
