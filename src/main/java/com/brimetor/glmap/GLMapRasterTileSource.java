package com.brimetor.glmap;

import android.graphics.Bitmap;

/**
 * Source of raster tiles
 */
public class GLMapRasterTileSource extends GLNativeObject {

    static {
        // The native library must be loaded before create and init are called.
        GLMapManager.loadLibrary();
    }

    /**
     * Constructs a GLMapRasterTileSource
     *
     * @param name name of tile source
     */
    public GLMapRasterTileSource(String name) {
        super(create(name));
        // A zero id means the native source was not created. In that case the constructor throws
        // OutOfMemoryError and init is never called.
        if (id == 0) {
            throw new OutOfMemoryError();
        }
        // init runs only after a non-zero id is confirmed.
        init();
    }

    /**
     * create: internal using only
     *
     * @param name name of tile source
     * @return pointer to native object
     */
    public static native long create(String name);

    /**
     * init: internal using only
     */
    private native void init();

    /**
     * Sets tile size
     */
    public native void setTileSize(int tileSize);

    /**
     * Method returns url for request tile.
     *
     * @param xTile x of tile
     * @param yTile y of tile
     * @param zoom  zoom of tile
     * @return tile url, null by default
     */
    public String urlForTilePos(int xTile, int yTile, int zoom) {
        // The base implementation supplies no url. Subclasses override this method to provide tile
        // urls.
        return null;
    }

    /**
     * Method returns bitmap for tile.
     *
     * @param xTile x of tile
     * @param yTile y of tile
     * @param zoom  zoom of tile
     * @return tile bitmap, null by default
     */
    public Bitmap bitmapForTilePos(int xTile, int yTile, int zoom) {
        // The base implementation supplies no bitmap. Subclasses override this method to provide
        // bitmaps directly.
        return null;
    }

    /**
     * Sets the valid zoom mask for raster layer.
     *
     * @param validZoomMask sets the valid zoom mask
     */
    public native void setValidZoomMask(int validZoomMask);

    /**
     * Sets the copyright description.
     *
     * @param attributionText sets the attribution text
     */
    public native void setAttributionText(String attributionText);


    /**
     * Sets the refresh interval for tiles of raster layer.
     *
     * @param tileTimeUpdateInterval - update interval to specify
     */
    public native void setTileRefreshTimeInterval(long tileTimeUpdateInterval);

    /**
     * Drops tile cache for raster source
     */
    public native void dropCache();

    /**
     * Returns the tile cache size
     *
     * @return the tile cache size
     */
    public native long cacheSize();

    /**
     * Return pointer to dispose function
     *
     * @return pointer to dispose function
     */
    @Override
    public native long getDisposeFunction();
}
