/*
 * Holds one filter's display data and a format string that buildFilterString fills with the
 * current intensity.
 */
package com.evtezo.dogscam.filter;

import java.util.Locale;

public class Filter {
    public int thumbRes;
    public String name;
    private String formatString;

    public float overlayStrength;
    public boolean visible = true;
    public float grainStrength;
    public boolean locked;
    public float intensity, defaultIntensity;
    public boolean skipIntensity;

    public Filter(int thumbRes, String name, String formatString, float intensityStrength, float overlayStrength, float grainStrength) {
        this.thumbRes = thumbRes;
        this.name = name;
        this.formatString = formatString;
        this.defaultIntensity = intensityStrength;
        intensity = defaultIntensity;
        this.overlayStrength = overlayStrength;
        this.grainStrength = grainStrength;
    }

    /**
     * All strengths are zero here, so buildFilterString returns formatString unchanged.
     */
    public Filter(int thumbRes, String name, String formatString, boolean visible, boolean locked) {
        this(thumbRes, name, formatString, 0, 0, 0);
        this.visible = visible;
        this.locked = locked;
    }

    public String buildFilterString() {
        if (formatString == null) return "";
        // Formatting applies only when skipIntensity is false and at least one strength is
        // nonzero. A vignette format takes two values: 1.0 while intensity equals its default, or
        // 0.3 otherwise, followed by intensity. Locale.US keeps the decimal point, so "%f" with
        // 0.5 gives "0.500000".
        if (!skipIntensity && (defaultIntensity !=0f || overlayStrength != 0f || grainStrength !=0f)){
            if (formatString.contains("vignette")){
                if (intensity == defaultIntensity){
                    return String.format(Locale.US, formatString, 1.0f,intensity);
                }
                return String.format(Locale.US, formatString, 0.3f,intensity);
            }
            return String.format(Locale.US, formatString, intensity);
        } else return formatString;
    }

    public void resetIntensity() {
        intensity = defaultIntensity;
    }
}
