// Stand-in for the CGE camera/video library's utilities: the app's media folders.
package d.a.c;

import android.os.Environment;

import java.io.File;

/**
 * The folders FolderActivity lists. Each getter creates its folder and returns its path; neither
 * throws, since CameraFrag reads a() in a static field initializer.
 */
public class a_2 {

    /**
     * The photo folder, external storage + "/DogsCam".
     */
    public static String a() {
        return folder(Environment.getExternalStorageDirectory() + "/DogsCam");
    }

    /**
     * The video folder, external storage + "/DogsCamVideo".
     */
    public static String e() {
        return folder(Environment.getExternalStorageDirectory() + "/DogsCamVideo");
    }

    private static String folder(String path) {
        new File(path).mkdirs();
        return path;
    }
}
