/*
 * Wraps a native raster tile source created by name; subclasses override urlForTilePos or
 * bitmapForTilePos, which return null by default.
 */
package com.selnerex;

import android.graphics.Bitmap;

public class GLMapRasterTileSource extends GLNativeObject {

    private static native long create(String name);
    static native void _dispose(long nativeObject);

    private native void init();

    public native void dropCache();
    public native void setAttributionText(String text);
    public native void setValidZoomMask(int zoomMask);
    public native void setTileRefreshTimeInterval(long secs);
    public native void setTileSize(int tileSize);

    public native long cacheSize();

    public String urlForTilePos(int x, int y, int zoom) { return null; }
    public Bitmap bitmapForTilePos(int x, int y, int zoom) { return null; }

    static {
        GLMapManager.loadLibrary();
    }

    public GLMapRasterTileSource(String mapName) {
        super(create(mapName), 14);

        // A zero native id means create failed; it is reported as OutOfMemoryError before init
        // runs.
        if (this.id == 0) {
            throw new OutOfMemoryError();
        }

        init();
    }
}
