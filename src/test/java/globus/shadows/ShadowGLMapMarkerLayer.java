package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapMarkerLayer;

/**
 * Robolectric shadow standing in for GLMapMarkerLayer's native create: a marker layer is a draw
 * object; its markers are not drawn.
 */
@Implements(value = GLMapMarkerLayer.class, isInAndroidSdk = false)
public class ShadowGLMapMarkerLayer {
    @Implementation
    protected static long create(int group) {
        return NativeHeap.put(new DrawData(group));
    }
}
