package com.brimetor.glmap;

import android.graphics.Point;

/**
 * GLMapMarkerStyleCollection - contains sets of styles for marker.
 */
public class GLMapMarkerStyleCollection extends GLNativeObject {

    static {
        // The native library must be loaded before create is called from the constructor.
        GLMapManager.loadLibrary();
    }

    /**
     * GLMapMarkerStyleCollection - constructor
     */
    public GLMapMarkerStyleCollection() {
        // Wraps a new, empty native style collection.
        super(create());
    }

    /**
     * Creates native style collection.
     *
     * @return pointer to native object
     */
    public static native long create();

    /**
     * getDisposeFunction - private:
     *
     * @return [return long]
     */
    @Override
    public native long getDisposeFunction();

    /**
     * Method adds style with given images.
     *
     * @param imagesPtr images of style
     * @param style marker text style
     * @param offset text offset
     * @return id of added style
     */
    public native int addStyle(GLMapMarkerImage[] imagesPtr, GLMapVectorStyle style, Point offset);

    /**
     * Method adds style with given image
     *
     * @param imagePtr image of style
     * @param styleName marker text style
     * @param offset text offset
     */
    public int addStyle(GLMapMarkerImage imagePtr, GLMapVectorStyle styleName, Point offset) {
        // A single image is wrapped in a one-element array and passed to the native overload.
        return addStyle(new GLMapMarkerImage[]{imagePtr}, styleName, offset);
    }

    /**
     * Method adds style with given images
     *
     * @param imagesPtr images of style
     */
    public int addStyle(GLMapMarkerImage[] imagesPtr) {
        // Adds a style with images only. The text style and text offset are passed as null.
        return addStyle(imagesPtr, null, null);
    }

    /**
     * Method adds style with given image
     *
     * @param imagePtr image of style
     */
    public int addStyle(GLMapMarkerImage imagePtr) {
        // Single-image form of the images-only overload; text style and offset are null.
        return addStyle(new GLMapMarkerImage[]{imagePtr}, null, null);
    }

    /**
     * Method sets name of style
     *
     * @param styleId id of style
     * @param name  name
     */
    public native void setStyleName(int styleId, String name);

    /**
     * Method setup callback
     *
     * @param callback callback object
     */
    public native void setDataCallback(GLMapMarkerStyleCollectionDataCallback callback);

    /**
     * Method for setting style of marker
     * @param marker marker data handle [marker]
     * @param type style of marker [type]
     */
    public static native void setMarkerStyle(long marker, int type);

    /**
     * Method for setting marker text
     * @param marker marker data handle [marker]
     * @param markerText marker text [markerText]
     * @param offset offset [offset]
     * @param textStyle style for text [textStyle]
     */
    public static native void setMarkerText(long marker, String markerText, Point offset, GLMapVectorStyle textStyle);
}
