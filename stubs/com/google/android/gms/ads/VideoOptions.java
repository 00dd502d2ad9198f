// Stand-in for the Google Mobile Ads SDK: video settings for native ads.
package com.google.android.gms.ads;

/**
 * Video settings, made by its Builder's a().
 */
public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** Whether videos start muted. */
    public boolean a() {
        return startMuted;
    }

    /** Whether custom playback controls are requested; the Builder never requests them. */
    public boolean b() {
        return false;
    }

    public static class Builder {
        private boolean startMuted = true;

        /** Sets whether videos start muted. */
        public Builder b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions(startMuted);
        }
    }
}
