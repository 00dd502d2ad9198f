// Stand-in for the Google Mobile Ads SDK: the view that would show a native ad's main media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows a native ad's video or main image, inflatable from XML.
 */
public class MediaView extends FrameLayout {

    /**
     * Renders no media, unlike the SDK's MediaView.
     */
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
