// Stand-in for the CGE camera/video library: the recording camera view, with no encoder behind it.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records by writing a small text file at the given path: a line when recording starts and one
 * when it ends. Callbacks are posted on the main thread.
 */
public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    /**
     * Told whether recording started.
     */
    public interface StartRecordingCallback {
        void startRecordingOver(boolean started);
    }

    /**
     * Told when recording has ended and the file is finished.
     */
    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    private boolean recording;
    private String recordPath;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts recording to path, creating its folder.
     */
    public void startRecording(String path, boolean silent, final StartRecordingCallback callback) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        final boolean started = write(file, false, "recording " + recordWidth + "x" + recordHeight
                + (silent ? " silent" : " with sound") + "\n");
        if (started) {
            recording = true;
            recordPath = path;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.startRecordingOver(started);
            }
        });
    }

    /**
     * Ends recording and finishes the file.
     */
    public void endRecording(final EndRecordingCallback callback) {
        if (recording) {
            recording = false;
            write(new File(recordPath), true, "end\n");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.endRecordingOK();
            }
        });
    }

    /**
     * True while recording.
     */
    public boolean isRecording() {
        return recording;
    }

    private static boolean write(File file, boolean append, String text) {
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(text);
            return true;
        } catch (IOException ex) {
            Log.e("libCGE_java", "Cannot write " + file, ex);
            return false;
        }
    }
}
