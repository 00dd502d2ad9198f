// Stand-in for the Google Mobile Ads SDK: a full-screen ad, "no fill" unless a test asks for one.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A loaded interstitial, handed out by load().
 */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    /**
     * Answers on the main thread after AdsStandIn.DELAY_MS: a new ad when
     * AdsStandIn.interstitialFill is set, otherwise a no fill error.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        // The ad unit and request are ignored, and the fill flag is read when the load starts.
        final boolean fill = AdsStandIn.interstitialFill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill."));
                }
            }
        }, AdsStandIn.DELAY_MS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the ad shown and its impression at once, and its dismissal after
     * AdsStandIn.DELAY_MS on the main thread.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        // With no callback set, nothing shows here; the SDK shows the ad regardless.
        if (shown == null) {
            return;
        }
        shown.onAdShowedFullScreenContent();
        shown.onAdImpression();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        }, AdsStandIn.DELAY_MS);
    }
}
