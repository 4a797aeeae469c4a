package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapTrack;
import globus.glmap.GLMapTrackData;
import globus.glmap.GLMapVectorStyle;

/**
 * Robolectric shadow standing in for GLMapTrack's native methods: the track keeps the data it
 * shows (read back with data()); the completion callback runs at once.
 */
@Implements(value = GLMapTrack.class, isInAndroidSdk = false)
public class ShadowGLMapTrack extends ShadowGLMapTrackLayer {
    @RealObject
    private GLMapTrack real;

    public static GLMapTrackData data(GLMapTrack track) {
        DrawData data = NativeHeap.of(track);
        return (GLMapTrackData) data.data;
    }

    @Implementation
    protected void setData(GLMapTrackData data) {
        ((DrawData) NativeHeap.of(real)).data = data;
    }

    @Implementation
    protected void setData(GLMapTrackData data, GLMapVectorStyle style, Runnable callback) {
        setData(data);
        if (callback != null)
            callback.run();
    }
}
