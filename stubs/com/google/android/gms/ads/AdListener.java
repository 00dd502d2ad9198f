// Stand-in for the Google Mobile Ads SDK: listener for native loads.
package com.google.android.gms.ads;

/**
 * Hears about native loads that fail.
 */
public abstract class AdListener {

    /** Called with the error code (3 for no fill) when a load fails. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
