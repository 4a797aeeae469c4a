/*
 * Wraps a native set of marker styles; each addStyle call registers images as one style and
 * returns its index, used by setStyleName.
 */
package com.selnerex;

import android.graphics.Point;

public class GLMapMarkerStyleCollection extends GLNativeObject {
    static {
        GLMapManager.loadLibrary();
    }

    public native void setDataCallback(GLMapMarkerStyleCollectionDataCallback callback);

    public native void setStyleName(int styleIndex, String name);
    public native int addStyle(GLMapMarkerImage[] image);
    /**
     * Wraps the single image in a one-element array, so it returns the same kind of index as the
     * array form.
     */
    public int addStyle(GLMapMarkerImage image) {
        return addStyle(new GLMapMarkerImage[] {image});
    }

    static native long create();
    static native void _dispose(long nativeId);
    public static native void setMarkerStyle(long nativeObject, int index);
    public static native void setMarkerText(long nativeObject, String text, Point marginPoint, GLMapVectorStyle style);

    public GLMapMarkerStyleCollection() {
        super(create(), 13);
    }
}
