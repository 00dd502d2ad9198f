// Stand-in for the Google Mobile Ads SDK: the reward a user earns by watching a rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * An earned reward. Callers read none of its details.
 */
public class RewardItem {
}
