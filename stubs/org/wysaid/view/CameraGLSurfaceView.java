// Stand-in for the CGE camera/video library: the camera view base, with no GL and no real camera.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

/**
 * The camera view. It keeps what the app asked of the camera, readable through plain getters, and
 * answers shots with a blank frame of the preset picture size. Callbacks are posted on the main
 * thread.
 */
public class CameraGLSurfaceView extends SurfaceView {

    /**
     * Receives a taken shot or picture.
     */
    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap);
    }

    /**
     * Told whether the view was created.
     */
    public interface OnCreateCallback {
        void createOver(boolean created);
    }

    /**
     * Told when the camera is released.
     */
    public interface ReleaseOKCallback {
        void releaseOK();
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean backCamera = true;
    private boolean fitFullView;
    private String filterConfig;
    private String flashMode;
    private PointF focusPoint;
    private int pictureWidth = 720;
    private int pictureHeight = 1280;
    protected int recordWidth;
    protected int recordHeight;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a shot of the preview.
     */
    public void takeShot(final TakePictureCallback callback, boolean noMask) {
        deliverFrame(callback);
    }

    /**
     * Takes a picture. The frame is blank, so the filter config and intensity change nothing.
     */
    public void takePicture(final TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config,
                  float intensity, boolean isFrontMirror) {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        deliverFrame(callback);
    }

    private void deliverFrame(final TakePictureCallback callback) {
        // Every shot and picture is a new black bitmap of the preset size. The library instead
        // returns the filtered camera frame.
        final Bitmap frame = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.takePictureOK(frame);
            }
        });
    }

    /**
     * True while the back camera is in use.
     */
    public boolean isCameraBackForward() {
        return backCamera;
    }

    /**
     * Sets the clear colour; nothing is drawn, so it has no effect.
     */
    public void setClearColor(float r, float g, float b, float a) {
    }

    public void setFlashLightMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Switches between the back and front camera.
     */
    public void switchCamera() {
        backCamera = !backCamera;
    }

    /**
     * Presets the camera: true for the back camera.
     */
    public void presetCameraForward(boolean back) {
        backCamera = back;
    }

    /**
     * Presets the recording size.
     */
    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /**
     * Sets the picture size that shots and pictures have.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fitFullView) {
        this.fitFullView = fitFullView;
    }

    /**
     * There is nothing to create, so the callback is told success.
     */
    public void setOnCreateCallback(final OnCreateCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.createOver(true);
            }
        });
    }

    /**
     * Focuses at (x, y), each 0..1 of the view's size; the callback is told success.
     */
    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback callback) {
        focusPoint = new PointF(x, y);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAutoFocus(true, null);
            }
        });
    }

    /**
     * Returns the camera instance.
     */
    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    /**
     * Releases the camera; the callback, which may be null, is told when done.
     */
    public void release(final ReleaseOKCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.releaseOK();
                }
            });
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public boolean isFitFullView() {
        return fitFullView;
    }

    public boolean isFrontCamera() {
        return !backCamera;
    }

    /**
     * The last focus point passed to focusAtPoint, or null before any.
     */
    public PointF getFocusPoint() {
        return focusPoint;
    }
}
