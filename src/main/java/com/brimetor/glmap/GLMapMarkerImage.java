package com.brimetor.glmap;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * GLMapMarkerImage - image for marker with optional offset.
 */
public class GLMapMarkerImage {

    /**
     * Marker picture
     */
    public Bitmap bitmap;

    /**
     * Offset of marker image
     */
    public Point offset;

    /**
     * Picture name.
     */
    public String name;

    /**
     * GLMapMarkerImage - constructor
     *
     * @param name image name
     * @param bitmap bitmap
     * @param offset offset for marker image
     */
    public GLMapMarkerImage(String name, Bitmap bitmap, Point offset) {
        // The fields hold the references passed in.
        this.bitmap = bitmap;
        this.offset = offset;
        this.name = name;
    }

    /**
     * GLMapMarkerImage - constructor
     *
     * @param name image name
     * @param bitmap bitmap
     */
    public GLMapMarkerImage(String name, Bitmap bitmap) {
        // offset is not set by this constructor and stays null.
        this.bitmap = bitmap;
        this.name = name;
    }
}
