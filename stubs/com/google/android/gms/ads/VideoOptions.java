// Stand-in for the Google Mobile Ads SDK: video settings for native ads.
package com.google.android.gms.ads;

/**
 * Video settings, made by its Builder's build().
 */
public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** Whether custom playback controls are requested; the Builder never requests them. */
    public boolean getCustomControlsRequested() {
        return false;
    }

    /** Whether videos start muted. */
    public boolean getStartMuted() {
        return startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        /** Sets whether videos start muted. */
        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** Builds the options. */
        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
