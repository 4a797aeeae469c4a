package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapTrackData;
import globus.glmap.GLMapTrackLayer;
import globus.glmap.GLMapVectorStyle;

/**
 * Robolectric shadow standing in for GLMapTrackLayer's native create: a track layer (and a
 * GLMapTrack) is a draw object. A layer keeps its data callback, which tracks() asks for a box's
 * tracks as the engine does when it draws.
 */
@Implements(value = GLMapTrackLayer.class, isInAndroidSdk = false)
public class ShadowGLMapTrackLayer extends ShadowGLMapDrawObject {
    @RealObject
    private GLMapTrackLayer layer;

    @Implementation
    protected static long create(int priority) {
        return NativeHeap.put(new DrawData(priority));
    }

    @Implementation
    protected void setStyleAndCallback(GLMapVectorStyle style, GLMapTrackLayer.DataCallback callback) {
        ((DrawData) NativeHeap.of(layer)).data = callback;
    }

    public static List<GLMapTrackData> tracks(GLMapTrackLayer layer, GLMapBBox box) {
        return ((GLMapTrackLayer.DataCallback) ((DrawData) NativeHeap.of(layer)).data).getTracks(box);
    }
}
