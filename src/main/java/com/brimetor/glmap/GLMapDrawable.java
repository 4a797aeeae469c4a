package com.brimetor.glmap;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drawable object, which displays raster images at the specified {@link MapPoint}.
 * <p>
 * Drawable object can be rotated and scaled along two axis. The offset value adjusts
 * the position of object in screen points.
 * <p>
 * The important property is whether the drawable rotates and scales with the map.
 */
public class GLMapDrawable extends GLMapDrawObject {
    static {
        // A static block runs at class initialization, so the native library is loaded before any
        // create() or native instance method of this class is called.
        GLMapManager.loadLibrary();
    }

    /**
     * Returns a handle for a new drawable. z is its draw order among the map view's drawable
     * objects.
     */
    public static native long create(int z);

    /**
     * Called by the no-argument constructor. No z-order is passed, so none is set from Java.
     */
    public static native long createForInjection();

    /**
     * Constructs a new drawable object with the specified z-ordering.
     *
     * @param z A z-index of the z-buffer of map view drawable objects.
     */
    public GLMapDrawable(int z) {
        // Java requires super() to come first. The native object is therefore created inside the
        // argument expression, before any field or method of this object is used.
        super(create(z));
    }

    /**
     * Constructs a new drawable object with the specified z-ordering and with the specified
     * image displayed by this drawable object.
     *
     * @param bmp An image to display.
     * @param z   A z-index of the z-buffer of map view drawable objects.
     */
    public GLMapDrawable(Bitmap bmp, int z) {
        // The handle must exist before setBitmap(). setBitmap() is a native instance method that
        // acts on the handle stored by super().
        super(create(z));
        // Uses the overload with a null callback, so nothing is notified when the image finishes
        // loading.
        setBitmap(bmp);
    }

    /**
     * Constructs a new drawable object for injection.
     */
    public GLMapDrawable() {
        // Unlike the other constructors, this takes no z-order and sets no image. Both are left to
        // whatever the native side assigns.
        super(createForInjection());
    }

    @Override
    public native long getDisposeFunction();

    /**
     * Sets an image to display.
     *
     * @param bmp An image to display.
     */
    public void setBitmap(Bitmap bmp) {
        // Passing null for the callback means no notification after the image is loaded into a
        // buffer.
        setBitmap(bmp, null);
    }

    /**
     * Sets an image to display.
     *
     * @param bmp      An image to display.
     * @param callback A method to call after loading this image in a buffer.
     */
    public native void setBitmap(Bitmap bmp, Runnable callback);

    /**
     * Sets a method for processing information about the rotation of the object relative
     * to the map.
     */
    public native void setTransformMode(@TransformMode int mode);

    /**
     * Draws a vector image with the specified style settings.
     *
     * @param vectorObject A vector image.
     * @param pMapStyle    A style for a vector image.
     * @param callback     A method to call after loading this image into a buffer.
     */
    public native void setVectorObject(GLMapVectorObject vectorObject, GLMapVectorCascadeStyle pMapStyle, Runnable callback);

    /**
     * Draws an array of vector images with the specified style settings.
     *
     * @param vectorObjects A set of vector images.
     * @param pMapStyle     A style for a set of vector images.
     * @param callback      A method to call after loading these images into a buffer.
     */
    public native void setVectorObjects(GLMapVectorObjectList vectorObjects, GLMapVectorCascadeStyle pMapStyle, Runnable callback);

    /**
     * Draws the specified text with the specified style settings.
     *
     * @param str     Displayed text.
     * @param pMapStyle A style of displayed text.
     */
    public void setText(String str, GLMapVectorStyle pMapStyle) {
        // Same as the three-argument form with a null callback: the text is set, but nothing is
        // notified when it is loaded.
        setText(str, pMapStyle, null);
    }

    /**
     * Draws the specified text, which will be styled according to the specified text style.
     *
     * @param str      Displayed text.
     * @param pMapStyle  A style of displayed text.
     * @param callback A method to call after loading this text in a buffer.
     */
    public native void setText(String str, GLMapVectorStyle pMapStyle, Runnable callback);

    /**
     * Returns whether the image rotates with the map.
     *
     * @return {@code true} to keep the image stationary relative to the map, and {@code false}
     * to keep this image stationary relative to the user screen.
     */
    public native boolean isRotatesWithMap();

    /**
     * Sets whether the image should rotate with the map.
     *
     * @param enabled {@code true} to keep the image stationary relative to the map, and
     * {@code false} to keep this image stationary relative to the user screen.
     */
    public native void setRotatesWithMap(boolean enabled);

    /**
     * Returns the discrete angle of object rotation.
     *
     * @return The angle value.
     */
    public native float getAngle();

    /**
     * Sets the discrete angle of object rotation.
     *
     * @param degrees The angle value.
     */
    public native void setAngle(float degrees);

    /**
     * Returns the discrete scale factor, which is applied to the object along both axes.
     *
     * @return The scale factor along two axes.
     */
    public native double getScale();

    /**
     * Sets the discrete scale factor, which is applied to the object along both axes.
     *
     * @param pixelScale The scale factor along two axes.
     */
    public native void setScale(double pixelScale);

    /**
     * Returns the position of object displayed on the Spherical Mercator projection.
     *
     * @return The position of object on the projection map.
     */
    public native MapPoint getPosition();

    /**
     * Sets the position of object displayed on the Spherical Mercator projection.
     *
     * @param position The position of object on the projection map.
     */
    public native void setPosition(MapPoint position);

    /**
     * Returns an offset vector, on which the object is displayed relative to the center.
     *
     * @return An offset vector.
     */
    public native MapPoint getOffset();

    /**
     * Sets an offset vector, on which the object is displayed relative to the center.
     * </p>
     * The coordinate system is specified in screen points.
     *
     * @param pixelOffsetX The offset by the axis X.
     * @param pixelOffsetY The offset by the axis Y.
     */
    public native void setOffset(int pixelOffsetX, int pixelOffsetY);

    /**
     * Returns an image width in pixel.
     *
     * @return The image width in pixel.
     */
    public native int getWidth();

    /**
     * Returns an image height in pixel.
     *
     * @return The image height in pixel.
     */
    public native int getHeight();

    /**
     * Indicates the method for processing information about the rotation of the object
     * relative to the map.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransformMode {
        /**
         * Indicates that the image is stationary relative to the map.
         */
        int Off = 0;
        /**
         * Indicates that the method of processing information is determined at the time
         * of translation.
         */
        int Custom = 1;
        /**
         * Indicates that the image is stationary relative to the user screen.
         */
        int Screen = 2;
    }

    /**
     * Returns whether the image of this {@link GLMapDrawable} is hit by a point with the
     *  specified coordinates.
     *
     * @param mapView A map view.
     * @param x       An X coordinate of the point in user space coordinates.
     * @param y       An Y coordinate of the point in user space coordinates.
     * @return {@code true} if the point hits the image, and {@code false} otherwise.
     */
    public native boolean hitTest(SelneRex mapView, float x, float y, int minTouchSize, int touchDX, int touchDY, int maxSize);

}
