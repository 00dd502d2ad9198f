/*
 * Shows one saved image, video or audio file named by the launching intent, plays it back, and
 * lets the user share it through ShareHelper with a MIME type picked from the same flags. onCreate
 * reads the "frameLayout" path and the "isVideo" and "hasAudio" extras, then makes one of three
 * panels visible: an image view sized from the decoded bounds, a VideoView with tap to pause, or
 * an audio panel driven by a MediaPlayer and a self-rescheduling Handler runnable. Banner,
 * interstitial, Our Apps entry and the rate dialog all depend on AppHelper.hasActiveSubscription
 * or the saved "helpAndFeedback" preference. onPause stores playback positions that onResume and
 * the play button seek back to, and onDestroy stops the runnable and releases the player.
 */
package com.evtezo.dogscam.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ads.SplashAdHelper;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.AppState;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.ShareHelper;

public class ShareActivityNew extends AppCompatActivity{

    /**
     * Request code for the premium purchase screen; onActivityResult matches on it to recheck the
     * subscription after that screen returns.
     */
    public static int PREMIUM_REQUEST_CODE=1923;

    /**
     * Banner view; its visibility is only changed through setAdViewVisible, which also hides it
     * while offline.
     */
    AdView adView;
    /**
     * Default shared preferences and their editor; the only key used here is "helpAndFeedback",
     * read in onCreate and written by markFeedbackGiven.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the view taken from SplashPage.adHelper for non-subscribers; onDestroy empties it
     * again.
     */
    LinearLayoutCompat moreAppsLayout;
    /**
     * Available display area in pixels, filled in onCreate before any panel is shown; screenHeight
     * already has 200 dp taken off, and both feed the image fit and resizeVideoView.
     */
    private int screenWidth;
    private int screenHeight;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabHome)
    ImageView fabHome;
    @BindView(R.id.fabMore)
    ImageView fabMore;
    @BindView(R.id.fabPremium)
    ImageView fabPremium;
    /**
     * True for both video and audio files; hasAudio is only read from the intent when this is
     * true, so an image never takes the audio branch.
     */
    boolean isVideo = false;
    boolean hasAudio = false;

    @BindView(R.id.icon_video_play)
    ImageView icon_video_play;
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.lay_mid)
    RelativeLayout lay_mid;
    @BindView(R.id.lay_OurApps)
    RelativeLayout lay_OurApps;
    @BindView(R.id.mFacebook)
    RelativeLayout mFacebook;
    @BindView(R.id.mInstagram)
    RelativeLayout mInstagram;
    @BindView(R.id.mOurApps)
    RelativeLayout mOurApps;
    @BindView(R.id.mShare)
    RelativeLayout mShare;

    @BindView(R.id.audioView)
    LinearLayout audioView;
    @BindView(R.id.layout_video_view)
    RelativeLayout layout_video_view;

    @BindView(R.id.cv_video_case)
    CardView cv_video_case;

    /**
     * Multiplies dp by the display density, adds 0.5 and truncates, which rounds positive values
     * to the nearest whole pixel; for example 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     * The result is a float holding a whole number.
     */
    public static float dpToPx(Context context, int dp) {
        return (float) ((int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f));
    }

    /**
     * Single handler for every bound button; the three share targets all choose the MIME type the
     * same way: audio when isVideo and hasAudio, video when only isVideo, image otherwise.
     */
    @OnClick({R.id.fabBack, R.id.fabHome, R.id.fabMore, R.id.fabPremium, R.id.imgCrossOurApps,
            R.id.mFacebook, R.id.mInstagram, R.id.mOurApps, R.id.mShare})
    protected void onClick(View view) {
        // Only the close button and mOurApps assign this and break out to the final setVisibility;
        // every other branch returns first, so it is never read unassigned.
        RelativeLayout ourAppsPanel;
        // The close button keeps View.GONE and mOurApps sets View.VISIBLE; every other case returns
        // before setVisibility.
        int visibility = View.GONE;
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                return;
            case R.id.fabHome:
                goHome();
                return;
            case R.id.fabMore:
                openMoreApps();
                return;
            case R.id.fabPremium:
                // Started for a result so that onActivityResult can hide the Our Apps button and
                // the banner once a subscription becomes active.
                Intent premiumIntent = new Intent(this, PurchasePremiumActivity.class);
                premiumIntent.putExtra("fromActivity","NoDialog");
                startActivityForResult(premiumIntent, PREMIUM_REQUEST_CODE);
                return;
            case R.id.imgCrossOurApps:
                ourAppsPanel = this.lay_OurApps;
                break;
            case R.id.mFacebook:
                // Sets the shared AppState.suppressAds flag before handing the file to another
                // app; any exception from the helper is only printed, leaving this screen as it
                // was.
                AppState.suppressAds = true;

                try {
                    if (this.isVideo) {
                        if (this.hasAudio) {
                            this.shareHelper.shareToFacebook(this, this.filePath, "audio/*");
                            return;
                        }
                        this.shareHelper.shareToFacebook(this, this.filePath, "video/*");
                        return;
                    }
                    this.shareHelper.shareToFacebook(this, this.filePath, "image/*");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.mInstagram:
                // Same MIME choice and exception handling as the Facebook branch, but routed to
                // shareToInstagram.
                AppState.suppressAds = true;

                try {
                    if (this.isVideo) {
                        if (this.hasAudio) {
                            this.shareHelper.shareToInstagram(this, this.filePath, "audio/*");
                            return;
                        }
                        this.shareHelper.shareToInstagram(this, this.filePath, "video/*");
                        return;
                    }
                    this.shareHelper.shareToInstagram(this, this.filePath, "image/*");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.mOurApps:
                // Opening the panel also sets AppState.suppressAds, like the share buttons; the
                // back button or imgCrossOurApps closes it again.
                AppState.suppressAds = true;

                ourAppsPanel = this.lay_OurApps;
                visibility = View.VISIBLE;
                break;
            case R.id.mShare:
                AppState.suppressAds = true;

                // Unlike the two targets above, shareFile is called outside a try block, so an
                // exception it throws is not caught here.
                if (this.isVideo) {
                    if (this.hasAudio) {
                        this.shareHelper.shareFile(this, this.filePath, "audio/*");
                        return;
                    }
                    this.shareHelper.shareFile(this, this.filePath, "video/*");
                    return;
                }
                this.shareHelper.shareFile(this, this.filePath, "image/*");
                return;
            default:
                return;
        }
        ourAppsPanel.setVisibility(visibility);
    }

    /**
     * Holds the most recently loaded interstitial, or null; the load callbacks set it and clear it
     * on a failed load, a dismissal or a failed show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Singleton fetched in onCreate; onClick and the image sizing runnable rely on onCreate having
     * run first.
     */
    private ShareHelper shareHelper;
    /**
     * Path read from the "frameLayout" extra; it is null if the launching intent did not include
     * that extra.
     */
    String filePath;

    /**
     * Video position in milliseconds, saved by onPause and applied in onResume only after
     * videoPrepared has become true.
     */
    private int videoPosition = 0;
    private boolean videoPrepared = false;
    /**
     * Created in onCreate in every mode, but only given a data source and prepared in the audio
     * branch.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Both times are in milliseconds, kept as doubles and cast to long or int where formatted or
     * shown on the seek bar.
     */
    private double currentTime = 0.0d;
    private double totalTime = 0.0d;
    /**
     * Millisecond position that playback resumes from; the play button seeks to it before
     * starting.
     */
    private int audioPosition = 0;
    @BindView(R.id.sBarAudioPlay)
    SeekBar sBarAudioPlay;
    @BindView(R.id.txtSongTime)
    TextView txtSongTime;
    @BindView(R.id.txtStartTime)
    TextView txtStartTime;
    // Updates the elapsed audio time and seek bar once per second
    private Runnable updateTimeRunnable = new Runnable(){

        public void run() {
            ShareActivityNew activity = ShareActivityNew.this;
            // Reads the live player position each tick, so the label follows any seek made through
            // the seek bar.
            activity.currentTime = activity.mediaPlayer.getCurrentPosition();
            // At 3725000 ms the label reads 01:02:05.
            ShareActivityNew.this.txtStartTime.setText(String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours((long) ShareActivityNew.this.currentTime)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) ShareActivityNew.this.currentTime) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) ShareActivityNew.this.currentTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) ShareActivityNew.this.currentTime)))}));
            // The cast binds before the division, so the millisecond double is truncated and then
            // divided by 1000; 3725400.0 ms gives progress 3725, matching the seek bar max which
            // is also in seconds.
            ShareActivityNew.this.sBarAudioPlay.setProgress((int) ShareActivityNew.this.currentTime / 1000);
            // Stops the chain once playback is within a second of the end; otherwise the runnable
            // reposts itself for one second later.
            if (ShareActivityNew.this.checkAudioFinished()) {
                ShareActivityNew.this.handler.removeCallbacks(this);
            } else {
                ShareActivityNew.this.handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Returns true when the remaining whole seconds truncate to zero; with totalTime 5000, a
     * position of 4200 leaves 0.8 s and counts as finished, while 3900 leaves 1.1 s and does not.
     * On finishing it resets the position, seek bar, icon and label so the next play starts from
     * the beginning.
     */
    private boolean checkAudioFinished() {
        double currentPosition = this.mediaPlayer.getCurrentPosition();

        if (((int) ((this.totalTime - currentPosition) / 1000.0d)) != 0) {
            return false;
        }
        this.audioPosition = 0;
        this.sBarAudioPlay.setProgress(0);
        this.ivPlayPauseAudio.setImageResource(R.drawable.play_audio);
        this.currentTime = 0.0d;
        // With currentTime just set to zero, this always shows 00:00:00.
        this.txtStartTime.setText(String.format("%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours((long) this.currentTime)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) this.currentTime) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) this.currentTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) this.currentTime)))));
        return true;
    }




    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task,
     * this one included, instead of stacking a new home screen on top.
     */
    public void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Play/pause button of the audio panel; its icon switches between play_audio and pause_audio
     * as playback stops and starts.
     */
    @BindView(R.id.ivPlayPauseAudio)
    ImageView ivPlayPauseAudio;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9999 is the request code used by openPlayStoreRating; any result code counts, so
        // returning from the store page in any way stops the rate dialog on later visits.
        if (requestCode == 9999) {
            this.markFeedbackGiven();
        }
        if(requestCode == PREMIUM_REQUEST_CODE) {
            // The subscription is checked again instead of trusting resultCode, so the Our Apps
            // button and banner are hidden only when a subscription is actually active.
            if (AppHelper.hasActiveSubscription(this)) {
                mOurApps.setVisibility(View.GONE);
                setAdViewVisible(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the Our Apps panel if it is open. Only a second back press
        // reaches finish().
        if (lay_OurApps.getVisibility() == View.VISIBLE) {
            lay_OurApps.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must run right after setContentView and before any bound field is
        // touched below.
        setContentView(R.layout.activity_shareeeee);

        ButterKnife.bind(this);

        mediaPlayer = new MediaPlayer();

        // implementing banner ad view here

        adView = findViewById(R.id.adViewwww);
        // Only non-subscribers get a banner request; setAdViewVisible still hides it while the
        // device is offline.
        if (!AppHelper.hasActiveSubscription(this)){
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdViewVisible(true);
        }else{
            setAdViewVisible(false);
        }

        // These extras decide which panel is shown and which MIME type the share buttons use.
        this.filePath = getIntent().getStringExtra("frameLayout");
        this.isVideo = getIntent().getBooleanExtra("isVideo", false);
        this.shareHelper = ShareHelper.getInstance();
        this.fabBack.setColorFilter(ContextCompat.getColor(this, R.color.white));
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.editor = this.preferences.edit();
        this.moreAppsLayout = findViewById(R.id.moreAppsLayout);


        if (!AppHelper.hasActiveSubscription(this)) {
            // SplashPage.adHelper is a static shared with the splash screen; its view is placed
            // here only when it exists and there is no subscription.
            SplashAdHelper adHelper = SplashPage.adHelper;
            if (adHelper != null) {
                this.moreAppsLayout.addView(adHelper.getView());
            }
        }



        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // The bottom 200 dp are left out of the usable height; on a 2000 px tall screen at density
        // 3 this leaves 2000 - 600 = 1400 px.
        this.screenHeight = displayMetrics.heightPixels - ((int) dpToPx(this, 200));
        this.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mediaPlayer) {
                ShareActivityNew.this.resizeVideoView(mediaPlayer);
            }
        });
        // restartVideo only seeks to the start, so whether playback continues depends on the
        // looping that resizeVideoView turns on.
        this.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mediaPlayer) {
                ShareActivityNew.this.restartVideo();
            }
        });
        this.mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // Returning false leaves the error unhandled here, so VideoView's own error handling
            // runs.
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });

        // All media panels are hidden first; each branch below then makes exactly one of them
        // visible.
        imageView1.setVisibility(View.GONE);
        cv_video_case.setVisibility(View.GONE);

//        here start code video view and audio

        if (this.isVideo) {
            this.hasAudio = getIntent().getBooleanExtra("hasAudio", false);
            if (this.hasAudio) {
                imageView1.setVisibility(View.GONE);
                cv_video_case.setVisibility(View.GONE);
                audioView.setVisibility(View.VISIBLE);

                try {
                    // A failed setDataSource or prepare is only printed; the duration and labels
                    // below are still read from the player afterwards.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this.filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // prepare() is synchronous, so the duration is known on the next lines.
                    mediaPlayer.prepare();
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
                totalTime = mediaPlayer.getDuration();
                currentTime = mediaPlayer.getCurrentPosition();
                // The seek bar counts whole seconds; a 185000 ms file gives a max of 185.
                sBarAudioPlay.setMax(((int) totalTime) / 1000);

                // Formats hours, minutes modulo 60 and the leftover seconds; 185000 ms shows
                // 00:03:05.
                txtSongTime.setText(String.format("%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours((long) totalTime)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) totalTime) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) totalTime)))));
                txtStartTime.setText(String.format("%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours((long) currentTime)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) currentTime) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) currentTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentTime)))));
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        mediaPlayer.start();
                    }
                });

                // The first tick comes one second later, and each tick reschedules itself until
                // checkAudioFinished returns true.
                handler.postDelayed(updateTimeRunnable, 1000);

            } else {
                imageView1.setVisibility(View.GONE);
                audioView.setVisibility(View.GONE);
                cv_video_case.setVisibility(View.VISIBLE);

                // The video starts playing at once; the prepared listener set above resizes the
                // view when the file is ready.
                mVideoView.setVideoPath(filePath);
                mVideoView.start();

                // onSingleTapConfirmed waits until a tap cannot become a double tap, so one tap
                // toggles playback exactly once.
                final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        ShareActivityNew.this.toggleVideoPlayback();
                        return true;
                    }
                });

                // Returning true consumes every touch on the video, so it reaches only the gesture
                // detector.
                this.mVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);
                        return true;
                    }
                });

            }
        } else {
            audioView.setVisibility(View.GONE);
            cv_video_case.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);

            // Posted so it runs after the view is attached and laid out, before its layout params
            // are changed.
            this.imageView1.post(new Runnable() {
                public void run() {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds only outWidth and outHeight are filled and no
                        // bitmap is allocated.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(ShareActivityNew.this.filePath, options);
                        // fitSize receives the image size and the usable screen area, and its two
                        // results become the view's width and height.
                        int[] size = ShareActivityNew.this.shareHelper.fitSize(options.outWidth, options.outHeight, ShareActivityNew.this.screenWidth, ShareActivityNew.this.screenHeight);
                        ShareActivityNew.this.imageView1.getLayoutParams().width = size[0];
                        ShareActivityNew.this.imageView1.getLayoutParams().height = size[1];
                        options.inJustDecodeBounds = false;
                        // Glide loads the real bitmap without its disk cache, showing ic_loading
                        // while loading and ic_loaderror if the load fails.
                        Glide.with(ShareActivityNew.this).load(ShareActivityNew.this.filePath).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_loading).dontAnimate().error(R.drawable.ic_loaderror).into(ShareActivityNew.this.imageView1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Subscribers get no interstitial and lose the Our Apps button.
        if (!AppHelper.hasActiveSubscription(this)) {
            loadInterstitialAd();
        }else{
            mOurApps.setVisibility(View.GONE);
        }

        // The rate dialog appears every time this screen is created until markFeedbackGiven has
        // stored "helpAndFeedback" as true.
        if (!this.preferences.getBoolean("helpAndFeedback", false)) {
            showRateDialog();
        }

        sBarAudioPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress counts seconds, so it is scaled back to milliseconds. The seek happens
                // only when the thumb is released, and play resumes from there.
                audioPosition = seekBar.getProgress() * 1000;
                mediaPlayer.seekTo(audioPosition);
            }
        });

        ivPlayPauseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    // The paused position is kept so that resuming seeks back to it. The finished
                    // check, the seek bar and onPause also write this field.
                    audioPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    ivPlayPauseAudio.setImageResource(R.drawable.play_audio);
                } else {
                    // Seeks to the saved position before starting, and removes any pending tick
                    // before posting a new one so only one update chain runs at a time.
                    ivPlayPauseAudio.setImageResource(R.drawable.pause_audio);
                    mediaPlayer.seekTo(audioPosition);
                    mediaPlayer.start();
                    handler.removeCallbacks(updateTimeRunnable);
                    handler.post(updateTimeRunnable);
                }
            }
        });

    }

    /**
     * Checks the subscription again on every call, since the retry callbacks below call this
     * method again.
     */
    private void loadInterstitialAd() {
        if (AppHelper.hasActiveSubscription(this)) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // A failed load clears the held ad and requests another one at once while the
                // network is available; offline, no further request is made.
                ShareActivityNew.this.interstitialAd = null;
                boolean isOnline = ShareHelper.getInstance().isNetworkAvailable(ShareActivityNew.this);
                if (isOnline) {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                ShareActivityNew.this.interstitialAd = interstitialAd;
                // Dismissing the ad clears it and loads the next; a click also starts a new load,
                // and a failed show only clears the reference.
                ShareActivityNew.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdClicked() {
                        super.onAdClicked();
                        loadInterstitialAd();
                    }

                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        ShareActivityNew.this.interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        ShareActivityNew.this.interstitialAd = null;
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
        });
    }

    private void openMoreApps() {
        // The developer page address is built from the R.string.moreApp resource and opened with a
        // plain ACTION_VIEW intent.
        String url = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.moreApp);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The play icon is shown exactly while the video is paused by a tap and hidden again when
     * playback resumes.
     */
    private void toggleVideoPlayback() {
        if (this.mVideoView.isPlaying()) {
            this.icon_video_play.setVisibility(View.VISIBLE);
            this.mVideoView.pause();
            return;
        }
        this.icon_video_play.setVisibility(View.GONE);
        this.mVideoView.start();
    }

    private void restartVideo() {
        // Only seeks to the start; it does not call start().
        this.mVideoView.seekTo(0);
    }

    /**
     * Fits the video inside the usable area while keeping its aspect ratio. A 1920x1080 video
     * (ratio 1.778) in a 1080x1400 area (0.771) is wider, so it becomes 1080 x 607; a 720x1280
     * video (0.5625) becomes 787 x 1400.
     */
    private void resizeVideoView(final MediaPlayer mediaPlayer) {
        final float videoRatio = ((float) mediaPlayer.getVideoWidth()) / ((float) mediaPlayer.getVideoHeight());
        final float screenRatio = ((float) this.screenWidth) / ((float) this.screenHeight);
        this.mVideoView.post(new Runnable() {

            public void run() {
                int height;
                ViewGroup.LayoutParams layoutParams = ShareActivityNew.this.mVideoView.getLayoutParams();
                if (videoRatio > screenRatio) {
                    layoutParams.width = ShareActivityNew.this.screenWidth;
                    height = (int) (((float) ShareActivityNew.this.screenWidth) / videoRatio);
                } else {
                    layoutParams.width = (int) (videoRatio * ((float) ShareActivityNew.this.screenHeight));
                    height = ShareActivityNew.this.screenHeight;
                }
                layoutParams.height = height;
                ShareActivityNew.this.mVideoView.setLayoutParams(layoutParams);
                ShareActivityNew.this.icon_video_play.setVisibility(View.GONE);
                ShareActivityNew.this.mVideoView.invalidate();
                // Setting videoPrepared lets onResume seek and restart the video; before the first
                // prepare, onResume leaves it alone.
                ShareActivityNew.this.videoPrepared = true;
                mediaPlayer.setLooping(true);
            }
        });
    }

    private void markFeedbackGiven() {
        // apply() writes the preference in the background; onCreate reads it on later visits.
        this.editor.putBoolean("helpAndFeedback", true);
        this.editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Handler handler = this.handler;
        if (handler != null) {
            // The pending tick is removed before the player is released, so it cannot run against
            // a released player.
            handler.removeCallbacks(this.updateTimeRunnable);
        }
        // The player is reset only while it is playing, and released in any case.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.reset();
        }
        // Released whether or not it was playing; the reset above only happens when it was
        // playing.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }

        // Removing the children detaches the view taken from SplashPage.adHelper from this layout.
        moreAppsLayout.removeAllViews();

        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The video position is saved whenever the file is a video; the audio position only while
        // audio is actually playing, and the icon is switched back to play.
        if (this.isVideo) {
            this.videoPosition = this.mVideoView.getCurrentPosition();
        }

        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.audioPosition = this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.pause();
            this.ivPlayPauseAudio.setImageResource(R.drawable.play_audio);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the shared splash ad is not loaded, it is reset and loaded again each time this
        // screen resumes.
        SplashAdHelper adHelper = SplashPage.adHelper;
        if (adHelper != null && !adHelper.isLoaded()) {
            SplashPage.adHelper.reset();
            SplashPage.adHelper.load();
        }

        if (this.isVideo && this.videoPrepared) {
            this.mVideoView.seekTo(this.videoPosition);
            this.mVideoView.start();

        }
    }



    /**
     * The banner shows only when isVisible is true and the device is online.
     */
    public void setAdViewVisible(boolean isVisible) {
        boolean isOnline = ShareHelper.getInstance().isNetworkAvailable(this);
        adView.setVisibility(isVisible && isOnline ? View.VISIBLE : View.GONE);
    }

    public void openPlayStoreRating(Context context) {
        // Opens the store page for this app's own package name; any exception from starting it is
        // caught and printed.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivityForResult(intent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so only its two buttons close it;
     * the cancel button stores nothing, so the dialog returns on the next visit.
     */
    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.rate_dialog, null);
        builder.setView(dialogView);
        RelativeLayout yesButton = dialogView.findViewById(R.id.yes);
        RelativeLayout cancelButton = dialogView.findViewById(R.id.cancel);
        yesButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                rateDialog.dismiss();
                // The yes button suppresses ads, then opens the rating page with request code
                // 9999, which onActivityResult turns into the stored flag.
                AppState.suppressAds = true;
                openPlayStoreRating(ShareActivityNew.this);

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // The field is set before show(), so both click listeners find the dialog when they
        // dismiss it.
        this.rateDialog = dialog;
        dialog.show();
    }

    /**
     * The dialog built by showRateDialog, kept so its button listeners can dismiss it; it stays
     * null until showRateDialog runs.
     */
    AlertDialog rateDialog = null;











}
