package unnamed

import android.content.Context
import com.garvobex.galileo.utils.Common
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
    val defaultSource = MapSource("VectorMap", 3)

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
            MapSource(file.name, Common.detectTypeByExtension(file.name.substringAfterLast('.')))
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
}
