// Stand-in for the Google Mobile Ads SDK: an ad request carries nothing here.
package com.google.android.gms.ads;

/**
 * A request for an ad, made by its Builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Holds no targeting, unlike the SDK's request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
