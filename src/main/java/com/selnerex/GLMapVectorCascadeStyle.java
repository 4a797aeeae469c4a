/*
 * Wraps a native cascade style parsed from a format string; outside this package, instances come
 * from createStyle.
 */
package com.selnerex;

public class GLMapVectorCascadeStyle extends GLNativeObject {

    static {
        GLMapManager.loadLibrary();
    }

    public static native GLMapVectorCascadeStyle createStyle(String format);
    static native void _dispose(long nativeObject);

    GLMapVectorCascadeStyle(long nativeObject) {
        super(nativeObject, 12);
    }
}
