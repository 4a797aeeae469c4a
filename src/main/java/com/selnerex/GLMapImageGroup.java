/*
 * Final draw object created natively from a GLMapImageGroupCallback and a usage mode, with the
 * library loaded during class initialization before create can run.
 */
package com.selnerex;

public final class GLMapImageGroup extends GLMapDrawObject {
    static {
        GLMapManager.loadLibrary();
    }

    public GLMapImageGroup(GLMapImageGroupCallback callback, int usageMode) {
        super(create(callback, usageMode), 6);
    }

    static native void _dispose(long pointer);

    private static native long create(GLMapImageGroupCallback callback, int usageMode);

    public final native void setNeedsUpdate(boolean immediately);
}
