// Stand-in for the Google Mobile Ads SDK: a native ad, built by a test from its assets.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * A native ad's assets. Optional assets may be null.
 */
public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private final String price;
    private final String store;
    private final Double starRating;
    private final String advertiser;
    private final List<NativeAd.Image> images;
    /**
     * A fresh controller per ad, which never reports video.
     */
    private final VideoController videoController = new VideoController();

    /**
     * Public for tests; in the SDK this class is abstract and its assets come from the loaded ad.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
                           String price, String store, Double starRating, String advertiser,
                           List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.images = images;
    }

    /** Destroys the ad; it holds nothing to release. */
    public void destroy() {
    }

    /** The advertiser. */
    public String getAdvertiser() {
        return advertiser;
    }

    /** The body text. */
    public String getBody() {
        return body;
    }

    /** The call to action. */
    public String getCallToAction() {
        return callToAction;
    }

    /** The headline. */
    public String getHeadline() {
        return headline;
    }

    /** The icon. */
    public NativeAd.Image getIcon() {
        return icon;
    }

    /** The images. */
    public List<NativeAd.Image> getImages() {
        return images;
    }

    /** The price. */
    public String getPrice() {
        return price;
    }

    /** The star rating. */
    public Double getStarRating() {
        return starRating;
    }

    /** The store. */
    public String getStore() {
        return store;
    }

    /** The video controller. */
    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * Receives a loaded native ad.
     */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
