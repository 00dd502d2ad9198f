package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtezo.dogscam.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * One native ad, loaded at the splash screen and shown by the screens that add its view.
 */
public class SplashAdHelper {
    private final Context context;
    private final FrameLayout view;
    private boolean loaded;

    public SplashAdHelper(Context context) {
        this.context = context;
        view = new FrameLayout(context);
    }

    /**
     * The container the ad is shown in; empty until an ad has loaded.
     */
    public View getView() {
        return view;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void reset() {
        loaded = false;
        view.removeAllViews();
    }

    public void load() {
        new AdLoader.Builder(context, context.getString(R.string.nativeadd))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.ad_unified, view, false);
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        adView.setNativeAd(nativeAd);
                        view.removeAllViews();
                        view.addView(adView);
                        loaded = true;
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }
}
