package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapTrackLayer;

/**
 * Robolectric shadow standing in for GLMapTrackLayer's native create: a track layer (and a
 * GLMapTrack) is a draw object.
 */
@Implements(value = GLMapTrackLayer.class, isInAndroidSdk = false)
public class ShadowGLMapTrackLayer extends ShadowGLMapDrawObject {
    @Implementation
    protected static long create(int priority) {
        return NativeHeap.put(new DrawData(priority));
    }
}
