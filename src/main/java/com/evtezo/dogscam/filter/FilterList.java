package com.evtezo.dogscam.filter;

import com.evtezo.dogscam.R;

/**
 * The camera and video filters as CGE config strings. The first entry is the default; locked
 * entries need a subscription.
 */
public class FilterList {

    public static final Filter[] FILTERS = {
            new Filter(R.drawable.filter_original, "Original", "", true, false),
            new Filter(R.drawable.filter_mono, "Mono", "@adjust saturation 0", true, false),
            new Filter(R.drawable.filter_warm, "Warm", "@adjust whitebalance 0.3 1", true, false),
            new Filter(R.drawable.filter_cool, "Cool", "@adjust whitebalance -0.3 1", true, false),
            new Filter(R.drawable.filter_bright, "Bright", "@adjust brightness %.2f", 0.3f, 0f, 0f),
            new Filter(R.drawable.filter_vignette, "Vignette", "@vignette %.2f %.2f", 0.5f, 0f, 0f),
            new Filter(R.drawable.filter_contrast, "Contrast", "@adjust contrast 1.6", true, true),
            new Filter(R.drawable.filter_vivid, "Vivid", "@adjust saturation 1.8", true, true)
    };
}
