// Stand-in for the CGE camera/video library's utilities: the app's media folders.
package org.wysaid.myUtils;

import android.os.Environment;

import java.io.File;

/**
 * The folders FolderActivity lists. Each getter creates its folder and returns its path; neither
 * throws, since CameraFrag reads getPath() in a static field initializer.
 */
public class FileUtil {

    /**
     * The photo folder, external storage + "/DogsCam".
     */
    public static String getPath() {
        return folder(Environment.getExternalStorageDirectory() + "/DogsCam");
    }

    /**
     * The video folder, external storage + "/DogsCamVideo".
     */
    public static String getVideoPath() {
        return folder(Environment.getExternalStorageDirectory() + "/DogsCamVideo");
    }

    private static String folder(String path) {
        new File(path).mkdirs();
        return path;
    }
}
