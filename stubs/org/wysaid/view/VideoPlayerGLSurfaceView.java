// Stand-in for the CGE camera/video library: the video player view, with no GL filter behind it.
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays a video through a plain MediaPlayer. The filter config and intensity are only kept,
 * readable through getters.
 */
public class VideoPlayerGLSurfaceView extends SurfaceView {

    /**
     * Told when playing completes or fails.
     */
    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }

    /**
     * Told when the player is prepared.
     */
    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    /**
     * Handed each new player before its data source is set.
     */
    public interface PlayerInitializeCallback {
        void initPlayer(MediaPlayer player);
    }

    private MediaPlayer player;
    private PlayerInitializeCallback initializeCallback;
    private String filterConfig;
    private float filterIntensity = 1.0f;

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * Sets the video: creates a player, prepares it synchronously and hands it to the prepared
     * callback. The completion callback, which may be null, hears completion and errors; a data
     * source that cannot be read is reported to it as an error.
     */
    public void setVideoUri(Uri uri, PlayPreparedCallback preparedCallback, final PlayCompletionCallback completionCallback) {
        release();
        player = new MediaPlayer();
        if (initializeCallback != null) {
            initializeCallback.initPlayer(player);
        }
        if (completionCallback != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completionCallback.playComplete(mp);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return completionCallback.playFailed(mp, what, extra);
                }
            });
        }
        try {
            player.setDataSource(getContext(), uri);
            player.prepare();
        } catch (IOException e) {
            Log.e("libCGE_java", "Cannot play " + uri, e);
            if (completionCallback != null) {
                completionCallback.playFailed(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        if (preparedCallback != null) {
            preparedCallback.playPrepared(player);
        }
    }

    public void setPlayerInitializeCallback(PlayerInitializeCallback callback) {
        initializeCallback = callback;
    }

    /**
     * Releases the player; getPlayer() is null afterwards.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }
}
