package com.garvobex.galileo.data

import android.content.Context
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.RasterTileSource
import com.garvobex.galileo.utils.NativeHandles
import globus.glmap.GLMapTileSource
import globus.glmap.GLMapRasterTileSource
import unnamed.StorageProvider
import unnamed.CacheItem
import unnamed.FileType
import unnamed.UrlTemplateTileSource
import unnamed.VectorTileSource
import globus.glmap.GLMapVectorTileSource
import java.io.File

/**
 * A map source the user can pick (AppSettings.mapSourceName names it): the offline vector map or
 * a source read from a map source file ([info]). type 3 is the offline vector map.
 */
class MapSource(val name: String, val type: Int, val info: MSData? = null) {
    private var source: GLMapTileSource? = null

    /** The key AppSettings and CacheRegistry keep the source under. */
    val id: String
        get() = name

    /** The name the lists show: the map source file's display name, else the source's name. */
    val title: String
        get() = info?.displayName ?: name

    /** A source the program comes with: removing it only hides it. */
    var isBuiltIn = false

    /** A source that needs the Pro subscription (labelled so in the sources list). */
    var isPro = false

    /** The last error reading the source's data (its style); the sources list shows it. */
    @JvmField
    var errorMessage: String? = null

    /** The source's files in the map storage besides its map source file (a GeoJSON file's objects, a MapCSS style). */
    @JvmField
    val files = HashMap<FileType, CacheItem>()

    /** The source's description: its map source file's, else an empty one (a GeoJSON file's). */
    val data: MSData by lazy { info ?: MSData.fromText("{}") }

    /** The tile caches opened for the source, by owner; deleting the source releases them. */
    val caches = HashMap<Any, CacheEntry>()

    /** The source answers for its provider (the map source file, [info]): overlay flag and read error. */
    val provider: MapSource
        get() = this

    /** Overlays are drawn over the base map: a map source file says so, built-in overlays are types 5-7. */
    fun isOverlay(): Boolean = info?.isOverlay ?: (type in 5..7)

    fun getError(): String? = info?.error

    /** The bytes the source's file takes in the map storage. */
    fun calculateSize(app: GalileoApp): Long = StorageProvider.getStorage(app).findFile(name, false)?.length ?: 0L

    /** Deletes the source's file from the map storage. */
    fun delete(context: Context) {
        StorageProvider.getStorage(context).findFile(name, false)?.delete()
    }

    /** An open tile cache: its handle in NativeHandles. */
    class CacheEntry(val handle: Long)

    companion object {
        /** Closes a tile cache by its handle. */
        @JvmStatic
        fun release(handle: Long) {
            NativeHandles.remove(handle)
        }
    }

    /**
     * The source the renderer draws from, made once: the offline vector map for type 3; a map
     * source file's tile URL templates (its tiles cached in "<name>.cache" in the map storage);
     * a vector source (GeoJSON objects with a MapCSS style) drawn as a layer; an offline raster
     * database (7 .mbtiles, 8 .sqlitedb) read by RasterTileSource; a style (12 MapCSS, 14 .style),
     * or a file that reads as none of these, the offline vector map.
     */
    fun tileSource(app: GalileoApp): GLMapTileSource? {
        val urls = info?.getUrls()
        if (source == null && type == 3) {
            source = GLMapVectorTileSource()
        } else if (source == null && info != null && !urls.isNullOrEmpty()) {
            source = UrlTemplateTileSource(app, StorageProvider.getStorage(app).findFile("$name.cache", true), urls).apply {
                setTileSize(info.tileSize)
                setValidZoomMask(info.validZoomMask)
                setOpacity(info.opacity)
                setOverzoom(info.overzoom)
            }
        } else if (source == null && (FileType.GEOJSON in files || data.geojson != null || data.objectsURL != null)) {
            // Downloaded styles and objects are kept in "<name>.cache".
            val cache = if (data.styleURL != null || data.objectsURL != null) StorageProvider.getStorage(app).findFile("$name.cache", true) else null
            source = VectorTileSource(app, cache, this)
        } else if (source == null && (type == 7 || type == 8)) {
            source = StorageProvider.getStorage(app).findFile(name, false)?.let { RasterTileSource.fromDatabaseFile(app, File(it.path)) }
        }
        if (source == null && !isOverlay()) {
            source = GLMapVectorTileSource()
        }
        return source
    }

    /** The bytes the source's raster tile cache holds; sources without a raster tile source have none. */
    fun getCacheSize(context: Context): Long = (source as? GLMapRasterTileSource)?.cacheSize() ?: 0L

    /** Empties the source's raster tile cache. */
    fun clearCache(activity: Context) {
        (source as? GLMapRasterTileSource)?.dropCache()
    }
}
