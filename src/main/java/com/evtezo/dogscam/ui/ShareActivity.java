/*
 * Shows the photo or video just saved, lets the user share it, and collects a three-level rating
 * that leads to a support email or the store listing. onCreate reads the file path and media type
 * from the launching intent, then either loops the video in the VideoView or loads the image with
 * Glide. Tapping a rating face sets selectedRating, recolours the faces and fills the detail views
 * from FeedbackOptions; tapping the action button then acts on that same rating. The email chooser
 * and the store page both start with request code 9999, and its result saves a flag that hides the
 * feedback block on later visits.
 */
package com.evtezo.dogscam.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.feedback.FeedbackOptions;
import com.evtezo.dogscam.utility.AnimationHelper;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ShareActivity extends BaseActivity {

	/**
	 * Path of the media to show and share, read from the "frameLayout" intent extra;
	 * getStringExtra gives null when the extra is absent.
	 */
	private String filePath;
	boolean isVideo = false;

	/**
	 * Bound to the view with id imageView, and shown only when isVideo is true.
	 */
	@BindView(R.id.imageView)
	VideoView videoView;


	@BindView(R.id.imageView1)
	ImageView imageView1;


	@BindView(R.id.more_apps)
	RelativeLayout more_apps;

	/**
	 * Opens the store developer page through whatever app handles ACTION_VIEW for this URL, with
	 * the developer id taken from the moreApp string resource.
	 */
	private void openMoreApps() {
		String url = "https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.moreApp);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@BindView(R.id.share)
	RelativeLayout share;

	@BindView(R.id.fabBack)
	ImageView fabBack;

	@BindView(R.id.fabDone)
	ImageView fabDone;

    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.badText)
	TextView badText;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.excellentText)
    TextView excellentText;

    @BindView(R.id.information1)
    TextView information1;


    @BindView(R.id.information2)
    TextView information2;

    @BindView(R.id.rateimage)
    ImageView rateImage;

    @BindView(R.id.rateText)
    TextView rateText;

    /**
     * Not bound by ButterKnife; onCreate looks it up directly and hides it once the
     * helpAndFeedback flag is set.
     */
    LinearLayoutCompat helpAndFeedbackLayout;

    @BindView(R.id.rateClick)
    LinearLayout rateclick;

    /**
     * Holds 0, 1 or 2 for bad, good and excellent; it indexes the FeedbackOptions arrays and picks
     * the action in the rateClick case. It starts at 0, but the action button stays hidden until a
     * face is tapped.
     */
    int selectedRating = 0;
	private ShareHelper shareHelper;

	AnimationHelper animationHelper;
    SharedPreferences prefs;
    /**
     * Kept for hideHelpAndFeedback, which writes the flag through it.
     */
    SharedPreferences.Editor prefsEditor;

	/**
	 * One handler for every clickable view, dispatched by view id; the binding class routes each
	 * listed id here.
	 */
	@OnClick(value = { R.id.fabBack,R.id.fabDone,R.id.good,R.id.bad,R.id.excellent,R.id.rateClick,R.id.share,R.id.more_apps})
	protected void onClick(View view) {
		switch (view.getId()) {
            case R.id.more_apps:
                openMoreApps();
                break;
            case R.id.fabBack:
				onBackPressed();
				break;
			case R.id.fabDone:
				openHome();
				break;
            // Each rating case sets the index first, because updateRatingViews and the
            // FeedbackOptions lookups below all read selectedRating; for example good gives index
            // 1, so information1 shows helpTexts[1] and the button gets backgroundRes[1]. Each
            // FeedbackOptions array therefore needs at least three entries.
            case R.id.bad:
                selectedRating = 0;
                updateRatingViews();
                setRatingDetailsVisible(true);
                information1.setText(FeedbackOptions.helpTexts[selectedRating]);
                information2.setText(FeedbackOptions.feedbackTexts[selectedRating]);
                rateImage.setImageResource(FeedbackOptions.iconRes[selectedRating]);
                rateText.setText(FeedbackOptions.actionTexts[selectedRating]);
                rateclick.setBackgroundResource(FeedbackOptions.backgroundRes[selectedRating]);
                break;
            case R.id.good:
                selectedRating = 1;
                updateRatingViews();
                setRatingDetailsVisible(true);
                information1.setText(FeedbackOptions.helpTexts[selectedRating]);
                information2.setText(FeedbackOptions.feedbackTexts[selectedRating]);
                rateImage.setImageResource(FeedbackOptions.iconRes[selectedRating]);
                rateText.setText(FeedbackOptions.actionTexts[selectedRating]);
                rateclick.setBackgroundResource(FeedbackOptions.backgroundRes[selectedRating]);
				break;
            case R.id.excellent:
                selectedRating = 2;
                updateRatingViews();
                setRatingDetailsVisible(true);
                information1.setText(FeedbackOptions.helpTexts[selectedRating]);
                information2.setText(FeedbackOptions.feedbackTexts[selectedRating]);
                rateImage.setImageResource(FeedbackOptions.iconRes[selectedRating]);
                rateText.setText(FeedbackOptions.actionTexts[selectedRating]);
                rateclick.setBackgroundResource(FeedbackOptions.backgroundRes[selectedRating]);
                break;
            case R.id.rateClick:
                // Email subject is the app name, a space and a fixed version label.
                String apptitle = getString(R.string.app_name) + " " + "2.9";
                String message = "";
                String email = "";
                String dialogTitle = "";

                // Ratings 0 and 1 both open an email chooser to the support address, each with its
                // own body text and chooser title; rating 2 opens the store listing instead.
                switch (selectedRating){
                    case 0:
                        message = getString(R.string.suggestion_str);
                        email = getString(R.string.emailSupport);
                        dialogTitle = getString(R.string.help);
                        sendFeedbackEmail(this,apptitle, message, email, dialogTitle);
                        break;
                    case 1:
                        message = getString(R.string.feedback_str);
                        email = getString(R.string.emailSupport);
                        dialogTitle = getString(R.string.suggestion);
                        sendFeedbackEmail(this,apptitle, message, email, dialogTitle);
                        break;
                    case 2:
                        openPlayStore(this);
                        break;
                }

                break;
			// Shares the file under a MIME wildcard that matches its type, then shows an ad only
			// to users without an active subscription.
			case R.id.share:
				if (isVideo) {
					shareHelper.shareFile(this, filePath, "video/*");
				}else{
					shareHelper.shareFile(this, filePath, "image/*");
				}
				if (!AppHelper.hasActiveSubscription(this)) {
					showAd();
				}
				break;


		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		ButterKnife.bind(this);

		// The extras are read before anything uses filePath or isVideo; the media setup at the end
		// of this method and the share case both depend on them.
		filePath = getIntent().getStringExtra("frameLayout");
		isVideo = getIntent().getBooleanExtra("isVideo",false);

		shareHelper = ShareHelper.getInstance();
        animationHelper = AnimationHelper.getInstance();

        fabBack.setColorFilter(ContextCompat.getColor(this, R.color.white));
        fabDone.setColorFilter(ContextCompat.getColor(this, R.color.white));


        // Default shared preferences, so the helpAndFeedback flag written by hideHelpAndFeedback
        // is read back here on the next visit.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        helpAndFeedbackLayout = findViewById(R.id.lay_helpAndFeedback);

        if (prefs.getBoolean("helpAndFeedback", false)) {
            helpAndFeedbackLayout.setVisibility(View.GONE);
        }

        // The detail text and action button stay hidden until a rating face is tapped.
        setRatingDetailsVisible(false);

        // Posting through badImage runs the three face animations on the UI thread about 90 ms
        // later.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationHelper.animateView(badImage, null);
                animationHelper.animateView(goodImage, null);
                animationHelper.animateView(excellentImage, null);
            }
        }, 90);



				// Only one of the two media views is visible. The video path goes to the
				// VideoView, which loops once prepared, while images go through Glide.
				if(isVideo){
					imageView1.setVisibility(View.GONE);
					videoView.setVisibility(View.VISIBLE);

					videoView.setVideoPath(filePath);
					// The MediaPlayer is only handed over when preparation finishes, so looping is
					// switched on there.
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mediaPlayer) {
							mediaPlayer.setLooping(true);
						}
					});
					videoView.start();

				}else{
					imageView1.setVisibility(View.VISIBLE);
					videoView.setVisibility(View.GONE);
					// With no disk cache the file at filePath is decoded from its current
					// contents; ic_loading shows while it loads and ic_loaderror shows if loading
					// fails.
					Glide.with(this)
							.load(filePath)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.placeholder(R.drawable.ic_loading)
							.error(R.drawable.ic_loaderror)
							.into(imageView1);
				}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the video when the activity returns to the foreground, for example after the
		// share chooser, if it is not already playing.
		if(isVideo) {
			if (!videoView.isPlaying()) {
				videoView.start();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

    /**
     * Saves the flag that onCreate checks, then hides the block at once; apply() writes
     * asynchronously, so the layout change does not wait for the disk.
     */
    private void hideHelpAndFeedback() {
        prefsEditor.putBoolean("helpAndFeedback", true);
        prefsEditor.apply();
        helpAndFeedbackLayout.setVisibility(View.GONE);
    }


    /**
     * Resets all three faces to their plain drawable and black text, then highlights only the
     * selected one. For selectedRating 2, excellentImage becomes excellent1 and excellentText
     * takes colour box3, while the other two stay plain.
     */
    private void updateRatingViews() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);
        badText.setTextColor(ContextCompat.getColor(this, R.color.black));
        goodText.setTextColor(ContextCompat.getColor(this, R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(this, R.color.black));

        switch (selectedRating) {
            case 0:
                badImage.setImageResource(R.drawable.badsmile1);
                badText.setTextColor(ContextCompat.getColor(this, R.color.box1));
                break;
            case 1:
                goodImage.setImageResource(R.drawable.good1);
                goodText.setTextColor(ContextCompat.getColor(this, R.color.box2));
                break;
            case 2:
                excellentImage.setImageResource(R.drawable.excellent1);
                excellentText.setTextColor(ContextCompat.getColor(this, R.color.box3));
                break;
        }
    }

    /**
     * Shows or hides both information lines and the action button together; GONE means they take
     * no space while hidden.
     */
    private void setRatingDetailsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        information1.setVisibility(visibility);
        information2.setVisibility(visibility);
        rateclick.setVisibility(visibility);
    }

    public void openHome(){
        Intent intent = new Intent(this, HomeActivity.class);
// Clear the activities above HomeActivity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds a mailto URI for the recipient so ACTION_SENDTO offers only apps that handle that
     * scheme, wraps it in a chooser titled dialogTitle, and starts it with request code 9999 so
     * that its return hides the feedback block. An ActivityNotFoundException is printed and the
     * screen stays as it is.
     */
    public void sendFeedbackEmail(Context context, String appTitle, String message, String recipientEmail, String dialogTitle) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipientEmail, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, appTitle);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivityForResult(Intent.createChooser(intent, dialogTitle), 9999);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this app's own store listing by package name, using the same request code 9999 as the
     * email path; any exception from starting it is printed and otherwise ignored.
     */
    public void openPlayStore(Context context) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(intent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any return from request 9999, whatever its result code, marks feedback as given; other
     * request codes go only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            hideHelpAndFeedback();
        }
    }
}
