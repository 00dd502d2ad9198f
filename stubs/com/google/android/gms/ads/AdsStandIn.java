// Stand-in for the Google Mobile Ads SDK: the test hooks. Every field defaults to "no fill";
// only tests set them, the app never does.
package com.google.android.gms.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Switches a test uses to drive the loaded paths. Each load reads them when it starts and
 * answers on the main thread after DELAY_MS.
 */
public final class AdsStandIn {
    /** Delay in milliseconds before any load answers, and before an interstitial is dismissed. */
    public static final long DELAY_MS = 1000;

    /** When non-null, native loads deliver this ad instead of failing. */
    public static UnifiedNativeAd nativeAd;
    /** When true, rewarded loads succeed. */
    public static boolean rewardedFill;
    /** When true, interstitial loads succeed. */
    public static boolean interstitialFill;
    /** The callback of the rewarded ad on screen, set by RewardedAd.show, so a test can act as the user. */
    public static RewardedAdCallback showingRewarded;

    private AdsStandIn() {
    }

    /** Back to "no fill" and nothing showing. */
    public static void reset() {
        nativeAd = null;
        rewardedFill = false;
        interstitialFill = false;
        showingRewarded = null;
    }
}
