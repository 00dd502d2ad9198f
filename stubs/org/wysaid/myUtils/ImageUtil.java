// Stand-in for the CGE camera/video library's utilities: saving a photo.
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Saves the bitmap as a JPEG (quality 90) in the photo folder, named with the current time in
     * ms. Returns the file's absolute path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(FileUtil.getPath(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("libCGE_java", "Cannot save " + file, e);
            return null;
        }
    }
}
