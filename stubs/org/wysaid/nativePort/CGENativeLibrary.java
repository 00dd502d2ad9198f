// Stand-in for the CGE camera/video library: the native library's blend modes.
package org.wysaid.nativePort;

public class CGENativeLibrary {

    /**
     * Blend modes for a blend image; only the one the app uses is here.
     */
    public enum TextureBlendMode {
        CGE_BLEND_ADDREV
    }
}
