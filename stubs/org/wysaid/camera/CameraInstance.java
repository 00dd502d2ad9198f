// Stand-in for the CGE camera/video library: the camera instance, with no real camera behind it.
package org.wysaid.camera;

/**
 * The camera instance singleton. There is no camera, so its calls change nothing.
 */
public class CameraInstance {
    private static final CameraInstance instance = new CameraInstance();

    public static CameraInstance getInstance() {
        return instance;
    }

    /**
     * Stops the camera.
     */
    public void stopCamera() {
    }

    /**
     * Sets the focus mode, e.g. "continuous-video".
     */
    public void setFocusMode(String focusMode) {
    }
}
