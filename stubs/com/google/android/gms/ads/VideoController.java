// Stand-in for the Google Mobile Ads SDK: the video of a native ad; the stand-in's ads have none.
package com.google.android.gms.ads;

/**
 * Controls a native ad's video. The stand-in's ads hold no video.
 */
public class VideoController {
    /** Playback state when there is no video to report on. */
    public static final int PLAYBACK_STATE_UNKNOWN = 0;

    /** Playback state while the video plays. */
    public static final int PLAYBACK_STATE_PLAYING = 1;

    private VideoLifecycleCallbacks callbacks;

    /** The playback state. */
    public int getPlaybackState() {
        return PLAYBACK_STATE_UNKNOWN;
    }

    /** Whether the ad has video content. */
    public boolean hasVideoContent() {
        return false;
    }

    /** Pauses the video; there is none to pause. */
    public void pause() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // Stored but never called, since there is no video to end.
        this.callbacks = callbacks;
    }

    /**
     * Hears about the video's lifecycle.
     */
    public abstract static class VideoLifecycleCallbacks {

        /** Called when the video has played to the end. */
        public void onVideoEnd() {
        }
    }
}
