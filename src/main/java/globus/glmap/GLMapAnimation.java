package globus.glmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Controls the animation of map properties. Multiple properties of a map and its drawable
 * components can be simultaneously animated.
 *
 * @see SelneRex#animate(SelneRex.AnimateCallback)
 */
public class GLMapAnimation extends GLNativeObject {
    /**
     * No timing function. The gesture detector sets it for pinch zoom, and for rotation steps
     * below the rotation gate, so the map follows the fingers directly instead of easing.
     */
    @Animation
    public static final int None = 0;
    /** Linear timing function. */
    @Animation
    public static final int Linear = 1;
    /** Ease-in variant of Bezier timing function. */
    @Animation
    public static final int EaseIn = 2;
    /** Ease-out variant of Bezier timing function. */
    @Animation
    public static final int EaseOut = 3;
    /** Ease-in-ease-out variant of Bezier timing function. */
    @Animation
    public static final int EaseInOut = 4;

    /**
     * Indicates the type of animation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Animation {
    }

    /**
     * Allocates the native animation object and returns its handle. The constructor passes that
     * handle straight to the GLNativeObject constructor.
     */
    public static native long create();

    /**
     * Animations used by the gesture code come from SelneRex.animate, whose callback receives
     * one. Using this constructor directly allocates a separate native object.
     */
    public GLMapAnimation() {
        super(create());
    }

    /**
     * Each native wrapper here (animation, drawable, image group, map info) overrides this with
     * its own native implementation, matching the native type its handle was created for.
     */
    @Override
    public native long getDisposeFunction();

    /**
     * Sets transition method of the animation. Each animated property is specified
     * relative to its current value.
     *
     * @param transition Transition method.
     */
    public native void setTransition(@Animation int transition);

    /**
     * Sets a transition duration for animated properties.
     *
     * @param time Time, in seconds.
     */
    public native void setDuration(double time);

    /**
     * Sets a callback function, which is triggered at the end of this animation.
     *
     * @param callback Callback function.
     */
    public native void setOnFinish(Runnable callback);

    /**
     * Adds animation of position property for the specified drawable. Adds animation of
     * the Spherical Mercator position of specified drawable.
     *
     * @param self Drawable.
     * @param pos New position.
     */
    public native void setPosition(GLMapDrawable self, MapPoint pos);

    /**
     * Adds animation of rotation angle property for the specified drawable.
     *
     * @param self  Drawable.
     * @param angle New angle.
     */
    public native void setAngle(GLMapDrawable self, float angle);

    /**
     * Adds animation of scale factor property for the specified drawable.
     *
     * @param self  Drawable.
     * @param scale New scale factor.
     */
    public native void setScale(GLMapDrawable self, double scale);

    /**
     * Adds animation of offset property for the specified drawable.
     *
     * @param self    Drawable.
     * @param offsetX New offset value on X axis.
     * @param offsetY New offset value on Y axis.
     */
    public native void setOffset(GLMapDrawable self, short offsetX, short offsetY);

    /**
     * Adds inertial animation of position property of the map.
     *
     * @param speed Flow speed in screen points per second.
     */
    public native void decelerate(MapPoint speed);

    /**
     * Adds animation for position property of the map with ease-in-ease-out timing function.
     *
     * @param startX Starting position on X coordinate, expressed in user space units.
     * @param finalX Final position on X coordinate, expressed in user space units.
     */
    public native void flyTo(double startX, double finalX);

    /**
     * Adds animation for position property of the map with ease-in-ease-out timing function.
     *
     * @param finalPoint Final position on X coordinate, expressed in user space units.
     */
    public native void flyToPoint(MapPoint finalPoint);

    /**
     * Adds animation for position property of the map with ease-in-ease-out timing function.
     *
     * @param finalPoint Final position on X coordinate, specified as coordinates in WGS 84
     *                   reference system.
     */
    public native void flyToGeoPoint(MapGeoPoint finalPoint);

    /**
     * Sets additional modifier for a rotation angle animation, which rotates the map (makes
     * animation continuous).
     *
     * @param enabled {@code true} to enable higher precision of the animation.
     */
    public native void setContinueFlyTo(boolean enabled);

    /**
     * Sets how a flyTo animation moves between its start and final positions.
     *
     * @param mode Fly-to mode.
     */
    public native void setFlyToMode(int mode);

    /**
     * Sets focus point for map angle and map scale animation.
     *
     * @param focusPoint Focus point position expressed in user space units.
     */
    public native void setFocusPoint(MapPoint focusPoint);

    /** Cancels all running animations.
     *
     * @param skipToCompletion {@code true} to move all values to the final configuration, and
     *                         {@code false} to stop animating them.
     */
    public native void cancel(boolean skipToCompletion);
}
