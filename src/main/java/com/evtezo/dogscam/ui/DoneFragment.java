/*
 * Result screen shown after a capture: it displays the saved photo with Glide or plays the saved
 * video in a loop, and offers share, more-apps, back and home actions. Its arguments come from the
 * Bundle built by newInstance and are read in onCreate, before onCreateView binds the views and
 * onViewCreated loads the media. A three-face rating row (bad, good, excellent) stores the choice
 * in ratingIndex and fills a hidden panel from the FeedbackOptions tables at that index; the
 * panel's button then opens either an email draft or the store listing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.feedback.FeedbackOptions;
import com.evtezo.dogscam.utility.AnimationHelper;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.ShareHelper;
import com.bumptech.glide.Glide;

public class DoneFragment extends Fragment {
    /**
     * The VideoView is bound from the id named imageView while imageView1 is the ImageView; only
     * one of the two is visible at a time.
     */
    @BindView(R.id.imageView)
    VideoView videoView;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.more_apps)
    RelativeLayout more_apps;
    @BindView(R.id.share)
    RelativeLayout share;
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
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Found by plain findViewById rather than by a binding, and hidden whenever the
     * helpAndFeedback preference is true.
     */
    LinearLayoutCompat helpAndFeedbackLayout;
    AnimationHelper animationHelper;
    boolean isVideo = false;
    @BindView(R.id.rateClick)
    LinearLayout rateclick;
    String path;
    Uri imageUri;
    /**
     * Index into the FeedbackOptions arrays: 0 bad, 1 good, 2 excellent. The default 0 cannot
     * reach rateClick before a face is tapped, because the panel holding that button starts
     * hidden.
     */
    int ratingIndex = 0;
    private ShareHelper shareHelper;
    private String mediaUrl;
    /**
     * Builds only the argument Bundle, not the fragment; onCreate reads it back through
     * getArguments(). The media location goes under the key frameLayout, and path and imageUri are
     * added only when non-null.
     */
    public static Bundle newInstance(String mediaUrl, String path, Uri imageUri, boolean isVideo) {
        Bundle args = new Bundle();
        args.putString("frameLayout", mediaUrl);
        if (path != null) {
            args.putString("path", path);
        }
        if (imageUri != null) {
            args.putString("imageUri", imageUri.toString());
        }
        args.putBoolean("isVideo", isVideo);
        return args;
    }

    /**
     * Opens the developer's store page, built from the moreApp string resource, with a generic
     * VIEW intent that any app handling the URL may answer.
     */
    private void openDeveloperPage() {
        String developerId = requireContext().getString(R.string.moreApp);
        final String developerPageUrl = "https://play.google.com/store/apps/developer?id=" + developerId;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(developerPageUrl));
        startActivity(intent);
    }

    /**
     * First resets all three faces to their plain images and black text, then highlights only the
     * one at ratingIndex. Example: ratingIndex 1 leaves bad and excellent plain and switches good
     * to good1 with colour box2. An index outside 0 to 2 leaves all three plain.
     */
    private void updateRatingColors() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);
        badText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        goodText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        if (ratingIndex == 0) {
            badImage.setImageResource(R.drawable.badsmile1);
            badText.setTextColor(ContextCompat.getColor(getActivity(), R.color.box1));
        } else if (ratingIndex == 1) {
            goodImage.setImageResource(R.drawable.good1);
            goodText.setTextColor(ContextCompat.getColor(getActivity(), R.color.box2));
        } else if (ratingIndex == 2) {
            excellentImage.setImageResource(R.drawable.excellent1);
            excellentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.box3));
        }
    }

    /**
     * GONE, not INVISIBLE, so the hidden panel takes no layout space; the two text rows and the
     * action button always change together.
     */
    private void setInfoVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        information1.setVisibility(visibility);
        information2.setVisibility(visibility);
        rateclick.setVisibility(visibility);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isVideo) {
            imageView1.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(mediaUrl);
            // Looping is switched on once the player is prepared, since the MediaPlayer is only
            // reachable from this callback.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
            videoView.start();
        } else {
            imageView1.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            // Disk caching is turned off, so every load reads the file at mediaUrl again; the
            // placeholder shows while loading and the error drawable if reading or decoding fails.
            Glide.with(getActivity()).load(mediaUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loaderror).into(imageView1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaUrl = getArguments().getString("frameLayout");

        isVideo = getArguments().getBoolean("isVideo", false);
        // Only a SubActivity host has path and imageUri read; for other hosts both fields keep
        // their defaults.
        if (getActivity() instanceof SubActivity) {
            path = getArguments().getString("path");
            imageUri = Uri.parse(getArguments().getString("imageUri"));
        }
        shareHelper = ShareHelper.getInstance();
        animationHelper = AnimationHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        // Asks whichever host activity this is to load its ad, passing false; hosts other than
        // MainActivity and SubActivity skip this step.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadAd(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).loadAd(false);
        }
        View view = inflater.inflate(R.layout.frag_done_new, container, false);
        ButterKnife.bind(this, view);
        fabBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        fabDone.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        prefsEditor = prefs.edit();
        helpAndFeedbackLayout = view.findViewById(R.id.lay_helpAndFeedback);
        // Defaults to false, so the help-and-feedback row stays shown until that preference is set
        // to true.
        if (prefs.getBoolean("helpAndFeedback", false)) {
            helpAndFeedbackLayout.setVisibility(View.GONE);
        }
        // The rating panel starts hidden and only appears after one of the three faces is tapped.
        setInfoVisibility(false);
        // Posting with a 90 ms delay runs the three animations together once the view has been
        // attached and laid out.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationHelper.animateView(badImage, null);
                animationHelper.animateView(goodImage, null);
                animationHelper.animateView(excellentImage, null);
            }
        }, 90);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection and pending finalizers; the runtime treats these as hints
        // it may act on later or not at all.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @OnClick({R.id.fabDone, R.id.fabBack, R.id.share, R.id.more_apps, R.id.rateClick, R.id.bad, R.id.good, R.id.excellent})
    protected void onClick(View view) {
        // Every bound click reaches this one handler and the view id decides the action; each case
        // either returns or breaks, so no case falls through.
        switch (view.getId()) {
            case R.id.fabDone:
                goToHome();
                return;
            case R.id.fabBack:
                goBack();
                return;
            case R.id.share:
                // The MIME type follows isVideo, so the share chooser offers apps for the right
                // media kind.
                if (isVideo) {
                    shareHelper.shareFile(getActivity(), mediaUrl, "video/*");
                } else {
                    shareHelper.shareFile(getActivity(), mediaUrl, "image/*");
                }

                // After sharing, an ad is shown only to users without an active subscription.
                if (!AppHelper.hasActiveSubscription(getActivity())) {
                    ((BaseActivity) getActivity()).showAd();
                }
                return;
            case R.id.more_apps:
                openDeveloperPage();
                return;
            // Each face sets ratingIndex, then refills the panel from that same index in every
            // FeedbackOptions array; for bad that is element 0 of helpTexts, feedbackTexts,
            // iconRes, actionTexts and backgroundRes.
            case R.id.bad:
                ratingIndex = 0;
                updateRatingColors();
                setInfoVisibility(true);
                information1.setText(FeedbackOptions.helpTexts[ratingIndex]);
                information2.setText(FeedbackOptions.feedbackTexts[ratingIndex]);
                rateImage.setImageResource(FeedbackOptions.iconRes[ratingIndex]);
                rateText.setText(FeedbackOptions.actionTexts[ratingIndex]);
                rateclick.setBackgroundResource(FeedbackOptions.backgroundRes[ratingIndex]);
                return;
            case R.id.good:
                ratingIndex = 1;
                updateRatingColors();
                setInfoVisibility(true);
                information1.setText(FeedbackOptions.helpTexts[ratingIndex]);
                information2.setText(FeedbackOptions.feedbackTexts[ratingIndex]);
                rateImage.setImageResource(FeedbackOptions.iconRes[ratingIndex]);
                rateText.setText(FeedbackOptions.actionTexts[ratingIndex]);
                rateclick.setBackgroundResource(FeedbackOptions.backgroundRes[ratingIndex]);
                break;
            case R.id.excellent:
                ratingIndex = 2;
                updateRatingColors();
                setInfoVisibility(true);
                information1.setText(FeedbackOptions.helpTexts[ratingIndex]);
                information2.setText(FeedbackOptions.feedbackTexts[ratingIndex]);
                rateImage.setImageResource(FeedbackOptions.iconRes[ratingIndex]);
                rateText.setText(FeedbackOptions.actionTexts[ratingIndex]);
                rateclick.setBackgroundResource(FeedbackOptions.backgroundRes[ratingIndex]);
                break;
            case R.id.rateClick:
                // The action follows the last face tapped: 0 and 1 open an email draft with
                // different body texts, 2 opens the store listing.
                switch (ratingIndex) {
                    case 0:
                        sendFeedbackEmail(getActivity(), getString(R.string.app_name) + " 2.9", getString(R.string.suggestion_str), getString(R.string.emailSupport), getString(R.string.help));
                        break;
                    case 1:
                        sendFeedbackEmail(getActivity(), getString(R.string.app_name) + " 2.9", getString(R.string.feedback_str), getString(R.string.emailSupport), getString(R.string.suggestion));
                        break;
                    case 2:
                        rateApp(getActivity());
                        break;
                }
                return;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    public void goToHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // With CLEAR_TOP, if HomeActivity is already in the task every activity above it is
        // finished and it comes to the front; otherwise a new one is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    public void goBack() {
        // From a SubActivity the whole activity is closed; in any other host the most recent entry
        // of its fragment back stack is popped.
        if (getActivity() instanceof SubActivity) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a video that stopped while the screen was in the background, for example after
        // returning from the share sheet; images need nothing here.
        if (isVideo) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    public void sendFeedbackEmail(Context context, String appName, String message, String emailTo, String emailSubject) {
        try {
            // ACTION_SENDTO with a mailto URI limits the choice to email apps. The subject carries
            // the appName argument and the body the message argument.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailTo, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void rateApp(Context context) {
        // The listing is located from this app's own package name.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

}
