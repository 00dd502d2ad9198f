// Stand-in for the Google Mobile Ads SDK: holds the image asset type of native ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Native ad types.
 */
public final class NativeAd {

    private NativeAd() {
    }

    /**
     * An image asset of a native ad.
     */
    public static class Image {
        private final Drawable drawable;

        /**
         * Public here for tests; the SDK's Image is abstract.
         */
        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        /** The image. */
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
