/*
 * Unlike the SDK, nothing is interpolated here. Each drawable change is queued as a setter call
 * with its final value, so the drawable jumps straight to the end state when the queue runs.
 */
package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapDrawable;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for GLMapAnimation's native methods: an animation keeps its
 * finish callback, fly-to target and drawable changes until the renderer starts it (see
 * ShadowSelneRexRenderer).
 */
@Implements(value = GLMapAnimation.class, isInAndroidSdk = false)
public class ShadowGLMapAnimation {
    /** Native data of an animation. */
    public static final class Data {
        Runnable onFinish;
        MapPoint flyTo;
        /** Drawable changes, applied when the animation starts. */
        final List<Runnable> finalValues = new ArrayList<>();
    }

    @RealObject
    private GLMapAnimation real;

    private Data data() {
        return NativeHeap.of(real);
    }

    @Implementation
    protected static long create() {
        return NativeHeap.put(new Data());
    }

    @Implementation
    protected void setOnFinish(Runnable callback) {
        data().onFinish = callback;
    }

    @Implementation
    protected void setPosition(GLMapDrawable self, MapPoint pos) {
        MapPoint position = new MapPoint(pos);
        data().finalValues.add(() -> self.setPosition(position));
    }

    @Implementation
    protected void setAngle(GLMapDrawable self, float angle) {
        data().finalValues.add(() -> self.setAngle(angle));
    }

    @Implementation
    protected void setScale(GLMapDrawable self, double scale) {
        data().finalValues.add(() -> self.setScale(scale));
    }

    @Implementation
    protected void setOffset(GLMapDrawable self, short offsetX, short offsetY) {
        data().finalValues.add(() -> self.setOffset(offsetX, offsetY));
    }

    @Implementation
    protected void flyToPoint(MapPoint finalPoint) {
        data().flyTo = new MapPoint(finalPoint);
    }

    @Implementation
    protected void flyToGeoPoint(MapGeoPoint finalPoint) {
        data().flyTo = new MapPoint(finalPoint);
    }
}
