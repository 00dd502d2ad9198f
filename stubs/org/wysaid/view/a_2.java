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

/**
 * The camera view. It keeps what the app asked of the camera, readable through plain getters, and
 * answers shots with a blank frame of the preset picture size. Callbacks are posted on the main
 * thread.
 */
public class a_2 extends SurfaceView {

    /**
     * Receives a taken shot or picture.
     */
    public interface l {
        void a(Bitmap bitmap);
    }

    /**
     * Told whether the view was created.
     */
    public interface j {
        void a(boolean created);
    }

    /**
     * Told when the camera is released.
     */
    public interface k {
        void a();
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

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a shot of the preview.
     */
    public void m(final l callback, boolean noMask) {
        deliverFrame(callback);
    }

    /**
     * Takes a picture. The frame is blank, so the filter config and intensity change nothing.
     */
    public void l(final l callback, Camera.ShutterCallback shutterCallback, String config,
                  float intensity, boolean isFrontMirror) {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        deliverFrame(callback);
    }

    private void deliverFrame(final l callback) {
        final Bitmap frame = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(frame);
            }
        });
    }

    /**
     * True while the back camera is in use.
     */
    public boolean d() {
        return backCamera;
    }

    /**
     * Sets the clear colour; nothing is drawn, so it has no effect.
     */
    public void h(float r, float g, float b, float a) {
    }

    public void i(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Switches between the back and front camera.
     */
    public void k() {
        backCamera = !backCamera;
    }

    /**
     * Presets the camera: true for the back camera.
     */
    public void e(boolean back) {
        backCamera = back;
    }

    /**
     * Presets the recording size.
     */
    public void f(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /**
     * Sets the picture size that shots and pictures have.
     */
    public void j(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fitFullView) {
        this.fitFullView = fitFullView;
    }

    /**
     * There is nothing to create, so the callback is told success.
     */
    public void setOnCreateCallback(final j callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(true);
            }
        });
    }

    /**
     * Focuses at (x, y), each 0..1 of the view's size; the callback is told success.
     */
    public void c(float x, float y, final Camera.AutoFocusCallback callback) {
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
    public d.a.a.a_2 b() {
        return d.a.a.a_2.e();
    }

    /**
     * Releases the camera; the callback, which may be null, is told when done.
     */
    public void g(final k callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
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
     * The last focus point passed to c, or null before any.
     */
    public PointF getFocusPoint() {
        return focusPoint;
    }
}
