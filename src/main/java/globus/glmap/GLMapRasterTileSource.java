/*
 * Native-backed raster tile source read from a storage file, with setters for opacity, tile size,
 * zoom mask, refresh interval and overzoom, plus cache queries.
 */
package globus.glmap;

import android.graphics.Bitmap;

public class GLMapRasterTileSource extends GLNativeObject implements GLMapTileSource {
    static {
        GLMapManager.loadLibrary();
    }

    private static native long create(GLMapStorageFile geopackage);

    public GLMapRasterTileSource(GLMapStorageFile geopackage) {
        super(create(geopackage));
        // A zero handle from create means no native object was made; throwing here keeps init()
        // from running on it.
        if (id == 0)
            throw new OutOfMemoryError();
        init();
    }

    private native void init();

    @Override
    public native long getDisposeFunction();

    @Override
    public void willAttach(SelneRexRenderer view) {

    }

    @Override
    public void willDetach(SelneRexRenderer view) {

    }

    public native void setOpacity(float opacity);

    public native float getOpacity();

    public native void setAttributionText(String text);

    public native int getTileSize();

    public native void setValidZoomMask(int zoomMask);

    public native void setTileSize(int tileSize);

    public native void setTileRefreshTimeInterval(long timeInterval);

    public native void setOverzoom(boolean overzoom);

    public native long cacheSize();

    public native void dropCache();

    /**
     * Returns null by default; subclasses can override this method and urlForTilePos to supply
     * tiles.
     */
    public Bitmap bitmapForTilePos(int tileX, int tileY, int zoom) {
        return null;
    }

    public String urlForTilePos(int tileX, int tileY, int zoom) {
        return null;
    }
}
