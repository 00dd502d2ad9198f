// Stand-in for the Google Mobile Ads SDK: a banner that never gets an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner ad view, inflatable from XML. Every load is "no fill", so it stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The XML ad size and ad unit are not read, unlike the SDK.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests a banner. No ad is returned, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
