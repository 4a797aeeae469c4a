package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapAnimation;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for GLMapAnimation's native methods: an animation keeps its
 * finish callback and fly-to target until the renderer starts it (see ShadowSelneRexRenderer).
 */
@Implements(value = GLMapAnimation.class, isInAndroidSdk = false)
public class ShadowGLMapAnimation {
    /** Native data of an animation. */
    public static final class Data {
        Runnable onFinish;
        MapPoint flyTo;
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
    protected void flyToPoint(MapPoint finalPoint) {
        data().flyTo = new MapPoint(finalPoint);
    }

    @Implementation
    protected void flyToGeoPoint(MapGeoPoint finalPoint) {
        data().flyTo = new MapPoint(finalPoint);
    }
}
