/*
 * Java handle to a native map animation: the constructor takes a handle from the native create()
 * and passes it to GLNativeObject, and every setter, fly and decelerate call is native. The
 * gesture detector receives one in SelneRex.AnimateCallback.run and sets a transition, focus point
 * or deceleration on it there.
 */
package com.selnerex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapAnimation extends GLNativeObject {
    /**
     * Source-only marker for ints that must be one of the five transition constants below, as on
     * setTransition; it is gone after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Animation {
    }

    public static final int None = 0;//animator finishes right away, no transition animation
    public static final int Linear = 1;//simple linear transition
    public static final int EaseIn = 2;
    public static final int EaseOut = 3;//fast at the start and slow down to end
    public static final int EaseInOut = 4;

    public GLMapAnimation() {
        super(create(), 0);
    }

    static native void _dispose(long handle);

    private static native long create();

    public native void cancel(boolean isFadeOut);

    public native void setContinueFlyTo(boolean continueFlyTo);

    public native void setDuration(double duration);

    public native void setScale(GLMapDrawable object, double scale);

    public native void setPosition(GLMapDrawable object, MapPoint position);

    public native void setOffset(GLMapDrawable object, short xOff, short yOff);

    public native void setAngle(GLMapDrawable object, float angle);

    public native void setFocusPoint(MapPoint point);

    public native void flyTo(double zoomLevel, double rotation);

    public native void flyToPoint(MapPoint point);

    public native void flyToGeoPoint(MapGeoPoint point);

    public native void decelerate(MapPoint speed);

    public native void setTransition(@Animation int transition);
}
