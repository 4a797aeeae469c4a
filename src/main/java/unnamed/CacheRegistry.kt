package unnamed

import com.garvobex.galileo.data.MapSource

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
}
