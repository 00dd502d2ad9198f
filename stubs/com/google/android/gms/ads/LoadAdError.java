// Stand-in for the Google Mobile Ads SDK: the error a failed load reports.
package com.google.android.gms.ads;

/**
 * A load failure. The stand-in reports only NO_FILL.
 */
public class LoadAdError extends AdError {
    /** The request succeeded but no ad was returned. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
