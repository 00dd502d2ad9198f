// Stand-in for the Google Mobile Ads SDK: events of a full-screen ad on show.
package com.google.android.gms.ads;

/**
 * Hears about a full-screen ad being shown. All methods do nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    /** Called when the ad is clicked; the stand-in's ads are never clicked. */
    public void onAdClicked() {
    }

    /** Called when the ad is dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** Called when the ad could not be shown. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** Called when the ad records an impression. */
    public void onAdImpression() {
    }

    /** Called when the ad is shown. */
    public void onAdShowedFullScreenContent() {
    }
}
