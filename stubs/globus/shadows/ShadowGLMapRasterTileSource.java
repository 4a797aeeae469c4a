package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapRasterTileSource;
import globus.glmap.GLMapStorageFile;

/**
 * Robolectric shadow standing in for a raster tile source's native part: it keeps the source's
 * settings. The renderer stand-in asks the source for its tiles' addresses and downloads none, so
 * the tile cache stays empty.
 */
@Implements(value = GLMapRasterTileSource.class, isInAndroidSdk = false)
public class ShadowGLMapRasterTileSource {
    /** Native data of a raster tile source. */
    public static final class Data {
        float opacity = 1;
        int tileSize = 256, validZoomMask = -1;
        long refreshInterval;
        boolean overzoom;
        String attribution;
    }

    @RealObject
    private GLMapRasterTileSource real;

    private Data data() {
        return NativeHeap.of(real);
    }

    @Implementation
    protected static long create(GLMapStorageFile cache) {
        return NativeHeap.put(new Data());
    }

    @Implementation
    protected void setOpacity(float opacity) {
        data().opacity = opacity;
    }

    @Implementation
    protected float getOpacity() {
        return data().opacity;
    }

    @Implementation
    protected void setAttributionText(String text) {
        data().attribution = text;
    }

    @Implementation
    protected int getTileSize() {
        return data().tileSize;
    }

    @Implementation
    protected void setTileSize(int tileSize) {
        data().tileSize = tileSize;
    }

    @Implementation
    protected void setValidZoomMask(int zoomMask) {
        data().validZoomMask = zoomMask;
    }

    @Implementation
    protected void setTileRefreshTimeInterval(long timeInterval) {
        data().refreshInterval = timeInterval;
    }

    @Implementation
    protected void setOverzoom(boolean overzoom) {
        data().overzoom = overzoom;
    }
}
