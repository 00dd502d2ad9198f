// Stand-in for the CGE camera/video library: the camera instance, with no real camera behind it.
package d.a.a;

/**
 * The camera instance singleton. It only keeps what the app asked of the camera, so a test can
 * read it back.
 */
public class a_2 {
    private static final a_2 instance = new a_2();

    private boolean opened;
    private String focusMode;

    public static a_2 e() {
        return instance;
    }

    /**
     * Marks the camera open; the camera view calls this from onResume.
     */
    public void open() {
        opened = true;
    }

    /**
     * Stops the camera.
     */
    public void q() {
        opened = false;
    }

    /**
     * Sets the focus mode, e.g. "continuous-video".
     */
    public void l(String focusMode) {
        this.focusMode = focusMode;
    }

    public boolean isOpened() {
        return opened;
    }

    public String getFocusMode() {
        return focusMode;
    }
}
