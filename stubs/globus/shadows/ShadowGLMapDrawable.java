/*
 * Unlike the SDK, no bitmap, text or vector object is rendered. setBitmap keeps only the width and
 * height, and a null bitmap gives 0 by 0. setText and the vector-object setters ignore the style
 * and keep only the string or the object reference.
 */
package globus.shadows;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.GLMapVectorStyle;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for GLMapDrawable's native methods (and so GLMapLabel's): the
 * position, angle, scale, offset, image size, text and vector objects are kept; nothing is
 * drawn. Completion callbacks run at once.
 */
@Implements(value = GLMapDrawable.class, isInAndroidSdk = false)
public class ShadowGLMapDrawable extends ShadowGLMapDrawObject {
    @RealObject
    private GLMapDrawable real;

    private DrawData data() {
        return NativeHeap.of(real);
    }

    @Implementation
    protected static long create(int z) {
        return NativeHeap.put(new DrawData(z));
    }

    @Implementation
    protected static long createForInjection() {
        return NativeHeap.put(new DrawData(0));
    }

    @Implementation
    protected void setBitmap(Bitmap bmp, Runnable callback) {
        data().width = bmp == null ? 0 : bmp.getWidth();
        data().height = bmp == null ? 0 : bmp.getHeight();
        if (callback != null)
            callback.run();
    }

    @Implementation
    protected void setText(String str, GLMapVectorStyle style, Runnable callback) {
        data().text = str;
        if (callback != null)
            callback.run();
    }

    @Implementation
    protected void setVectorObject(GLMapVectorObject vectorObject, GLMapVectorCascadeStyle style, Runnable callback) {
        data().data = vectorObject;
        if (callback != null)
            callback.run();
    }

    @Implementation
    protected void setVectorObjects(GLMapVectorObjectList vectorObjects, GLMapVectorCascadeStyle style, Runnable callback) {
        data().data = vectorObjects;
        if (callback != null)
            callback.run();
    }

    @Implementation
    protected boolean isRotatesWithMap() {
        return data().rotatesWithMap;
    }

    @Implementation
    protected void setRotatesWithMap(boolean enabled) {
        data().rotatesWithMap = enabled;
    }

    @Implementation
    protected float getAngle() {
        return data().angle;
    }

    @Implementation
    protected void setAngle(float degrees) {
        data().angle = degrees;
    }

    @Implementation
    protected double getScale() {
        return data().scale;
    }

    @Implementation
    protected void setScale(double pixelScale) {
        data().scale = pixelScale;
    }

    @Implementation
    protected MapPoint getPosition() {
        return new MapPoint(data().position);
    }

    @Implementation
    protected void setPosition(MapPoint position) {
        data().position = new MapPoint(position);
    }

    @Implementation
    protected MapPoint getOffset() {
        return new MapPoint(data().offset);
    }

    @Implementation
    protected void setOffset(int pixelOffsetX, int pixelOffsetY) {
        data().offset = new MapPoint(pixelOffsetX, pixelOffsetY);
    }

    @Implementation
    protected int getWidth() {
        return data().width;
    }

    @Implementation
    protected int getHeight() {
        return data().height;
    }
}
