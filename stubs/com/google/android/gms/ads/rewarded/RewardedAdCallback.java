// Stand-in for the Google Mobile Ads SDK: events of a rewarded ad on show.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/**
 * Hears about a rewarded ad being shown. Only onUserEarnedReward must be overridden.
 */
public abstract class RewardedAdCallback {

    /** Called when the ad is closed. */
    public void onRewardedAdClosed() {
    }

    /** Called when the ad opens. */
    public void onRewardedAdOpened() {
    }

    /** Called when the ad could not be shown. */
    public void onRewardedAdFailedToShow(AdError adError) {
    }

    /** Called when the user has earned the reward. */
    public abstract void onUserEarnedReward(RewardItem rewardItem);
}
