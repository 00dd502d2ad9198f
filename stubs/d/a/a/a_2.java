// Stand-in for the CGE camera/video library: the camera instance, with no real camera behind it.
package d.a.a;

/**
 * The camera instance singleton. There is no camera, so its calls change nothing.
 */
public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 e() {
        return instance;
    }

    /**
     * Stops the camera.
     */
    public void q() {
    }

    /**
     * Sets the focus mode, e.g. "continuous-video".
     */
    public void l(String focusMode) {
    }
}
