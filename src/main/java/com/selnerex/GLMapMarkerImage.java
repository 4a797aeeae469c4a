/*
 * Pairs a named bitmap with an optional offset point; the two-argument constructor leaves offset
 * null.
 */
package com.selnerex;

import android.graphics.Bitmap;
import android.graphics.Point;

public class GLMapMarkerImage {
    public Bitmap bitmap;
    public String name;
    public Point offset;

    public GLMapMarkerImage(String name, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.name = name;
    }

    public GLMapMarkerImage(String name, Bitmap bitmap, Point offset) {
        this.bitmap = bitmap;
        this.offset = offset;
        this.name = name;
    }
}
