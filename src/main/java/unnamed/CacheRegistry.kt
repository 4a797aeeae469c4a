package unnamed

import android.content.Context
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.GeoFormats
import com.garvobex.galileo.data.MSData
import com.garvobex.galileo.data.MapSource
import globus.glmap.GLMapStorageFile

/**
 * The map sources the program knows, by name. The offline vector map ("VectorMap", the default
 * of AppSettings.mapSourceName) is always there and is the default.
 */
object CacheRegistry {
    @JvmField
    val instance: CacheRegistry = this

    @JvmField
    val defaultSource = MapSource("VectorMap", 3).apply { isBuiltIn = true }

    @JvmField
    val sources = HashMap<String, MapSource>().apply { put(defaultSource.name, defaultSource) }

    /**
     * Adds the map source in a file copied into the map storage, under the file's name: a map
     * source file (.ms) with its own type, other files (offline raster databases, GeoJSON, MapCSS)
     * with their import type. null when the file is not a readable map source.
     */
    fun register(file: GLMapStorageFile, context: Context): MapSource? {
        val source = if (file.name.endsWith(".ms")) {
            val info = MSData.create(file)
            if (info.error != null) {
                return null
            }
            MapSource(file.name, info.getType(), info)
        } else {
            MapSource(file.name, Common.detectTypeByExtension(file.name.substringAfterLast('.'))).apply {
                // A GeoJSON file is a vector source of its own objects.
                if (type == GeoFormats.TYPE_GEOJSON) files[FileType.GEOJSON] = CacheItem(file)
            }
        }
        sources[source.name] = source
        return source
    }

    /** Adds a style folder copied into the map storage (import type 14, a style). */
    fun importStyle(file: GLMapStorageFile, context: Context): MapSource? {
        val style = MapSource(file.name, 14)
        sources[style.name] = style
        return style
    }

    /** The overlays, in the user's order (AppSettings.mapSourcesOrder). */
    fun overlaySources(): List<MapSource> = ordered(sources.values.filter { it.isOverlay() })

    /** The base maps drawn from the device: no tile address to load from. */
    fun offlineSources(): List<MapSource> = ordered(sources.values.filter { !it.isOverlay() && it.info?.getUrls().isNullOrEmpty() })

    /** The base maps loaded from tile addresses. */
    fun onlineSources(): List<MapSource> = ordered(sources.values.filter { !it.isOverlay() && !it.info?.getUrls().isNullOrEmpty() })

    /** Sources named in the saved order come first, in that order; the others after, by title. */
    private fun ordered(list: List<MapSource>): List<MapSource> {
        val order = AppSettings.INSTANCE.mapSourcesOrder
        return list.sortedWith(compareBy<MapSource>({ order.indexOf(it.id).let { i -> if (i < 0) Int.MAX_VALUE else i } }, { it.title }))
    }
}
