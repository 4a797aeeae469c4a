package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;

import globus.glmap.GLMapMarkerLayer;

/**
 * Robolectric shadow standing in for GLMapMarkerLayer's native create: a marker layer is a draw
 * object; its markers are not drawn, and a change completes at once.
 */
@Implements(value = GLMapMarkerLayer.class, isInAndroidSdk = false)
public class ShadowGLMapMarkerLayer extends ShadowGLMapDrawObject {
    @Implementation
    protected static long create(int group) {
        return NativeHeap.put(new DrawData(group));
    }

    @Implementation
    protected void modify(Object[] newObjects, Set<Object> replaceObjects, boolean animated, Runnable completionHandler) {
        if (completionHandler != null)
            completionHandler.run();
    }
}
