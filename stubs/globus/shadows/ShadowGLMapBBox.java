package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapBBox;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for GLMapBBox's native method: distance from a point to the box
 * in internal units, 0 inside it.
 */
@Implements(value = GLMapBBox.class, isInAndroidSdk = false)
public class ShadowGLMapBBox {
    @RealObject
    private GLMapBBox real;

    @Implementation
    protected double distance(MapPoint p) {
        double dx = Math.max(0, Math.max(real.origin_x - p.x, p.x - (real.origin_x + real.size_x)));
        double dy = Math.max(0, Math.max(real.origin_y - p.y, p.y - (real.origin_y + real.size_y)));
        return Math.hypot(dx, dy);
    }
}
