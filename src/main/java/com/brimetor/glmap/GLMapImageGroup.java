/*
 * Wraps a native drawable built from a GLMapImageGroupCallback and a z-index; everything beyond
 * construction is done by native methods.
 */
package com.brimetor.glmap;

public final class GLMapImageGroup extends GLMapDrawObject {
    static {
        GLMapManager.loadLibrary();
    }

    public static native long create(GLMapImageGroupCallback callback, int z);

    public GLMapImageGroup(GLMapImageGroupCallback callback, int z) {
        super(create(callback, z));
    }

    @Override
    public native long getDisposeFunction();

    public native void setNeedsUpdate(boolean newUpdate);
}
