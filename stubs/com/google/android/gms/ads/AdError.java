// Stand-in for the Google Mobile Ads SDK: an error with a code and a message.
package com.google.android.gms.ads;

/**
 * Why an ad could not be loaded or shown.
 */
public class AdError {

    /**
     * Code and message are dropped, unlike the SDK's AdError.
     */
    public AdError(int code, String message) {
    }
}
