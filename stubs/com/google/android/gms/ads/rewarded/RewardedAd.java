// Stand-in for the Google Mobile Ads SDK: a rewarded ad, "no fill" unless a test asks for one.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.LoadAdError;

/**
 * A rewarded ad for one ad unit. Each load may be shown once.
 */
public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Answers on the main thread after AdsStandIn.DELAY_MS: loaded when AdsStandIn.rewardedFill
     * is set, otherwise a no fill error.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final boolean fill = AdsStandIn.rewardedFill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loaded = true;
                    loadCallback.onRewardedAdLoaded();
                } else {
                    loadCallback.onRewardedAdFailedToLoad(
                            new LoadAdError(LoadAdError.NO_FILL, "No fill."));
                }
            }
        }, AdsStandIn.DELAY_MS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens the ad: calls the callback's onRewardedAdOpened() and leaves it in AdsStandIn.showingRewarded, where a
     * test plays the user (onUserEarnedReward or onRewardedAdClosed() to close).
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        // No loaded check: this always opens, where the SDK calls onRewardedAdFailedToShow for an
        // ad not loaded or already shown.
        loaded = false;
        callback.onRewardedAdOpened();
        AdsStandIn.showingRewarded = callback;
    }
}
