/*
 * Map image or text object backed by native code: each constructor creates the native object and
 * passes it with the constant 5 to the base class, and content setters and transform getters and
 * setters are all native. The one-argument setBitmap and two-argument setText overloads pass a
 * null completion Runnable.
 */
package com.selnerex;

import android.graphics.Bitmap;

public class GLMapDrawable extends GLMapDrawObject {
    static {
        GLMapManager.loadLibrary();
    }

    public GLMapDrawable() {
        super(createForInjection(), 5);
    }

    /**
     * The native object for the position is created first, then the bitmap is assigned with no
     * completion callback.
     */
    public GLMapDrawable(Bitmap bitmap, int position) {
        super(create(position), 5);
        setBitmap(bitmap);
    }

    public GLMapDrawable(int position) {
        super(create(position), 5);
    }

    static native void _dispose(long pointer);

    private static native long createForInjection();

    private static native long create(int position);

    public void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, null);
    }

    public native void setBitmap(Bitmap bitmap, Runnable onFinished);

    public void setText(String text, GLMapVectorStyle style) {
        setText(text, style, null);
    }

    public native void setText(String text, GLMapVectorStyle style, Runnable onFinished);

    public native void setVectorObject(SelneRex mapView, GLMapVectorObject vectorObject, GLMapVectorCascadeStyle cascadeStyle, Runnable onFinished);

    public native void setPosition(MapPoint position);

    public native MapPoint getPosition();

    public native void setOffset(int x, int y);

    public native MapPoint getOffset();

    public native void setUseTransform(boolean useTransform);

    public native void setRotatesWithMap(boolean rotatesWithMap);

    public native void setHidden(boolean hidden);

    public native void setScale(double scale);

    public native void setAngle(float angle);

    public native float getAngle();

    public native double getScale();

    public native boolean isHidden();

    public native boolean isRotatesWithMap();

    public native boolean hitTest(SelneRex mapView, float tapX, float tapY, int bitmapX, int bitmapY, int bitmapWidth, int bitmapHeight);

    public native int getHeight();

    public native int getWidth();
}
