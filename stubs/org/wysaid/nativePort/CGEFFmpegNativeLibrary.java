// Stand-in for the CGE camera/video library: the video export, with no renderer behind it.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CGEFFmpegNativeLibrary {

    /**
     * Exports inputPath with the filter to outputPath. Nothing is rendered: the input's bytes are
     * copied to the output, whose folder is created. Returns false if the input is missing or the
     * copy fails.
     */
    public static boolean generateVideoWithFilter(String outputPath, String inputPath, String filterConfig, float intensity,
                            Bitmap blendImage, CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity,
                            boolean mute) {
        File input = new File(inputPath);
        if (!input.isFile()) {
            return false;
        }
        File output = new File(outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        // The output is a byte-for-byte copy of the input, with no filter, intensity, blend image
        // or mute applied. The library instead decodes the video, renders it through the filter
        // and encodes a new file.
        try (InputStream in = new FileInputStream(input);
             OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e("libCGE_java", "Export failed: " + outputPath, e);
            return false;
        }
    }
}
