package unnamed

import android.content.Context

/**
 * The map data files on the maps storage by the map id their names start with ("<mapId>.vm",
 * "<mapId>.rt_tmp", ...), with their sizes. DownloadMapsFragment keeps one in [instance] and makes
 * a new one when the one made at [createdAt] is too old.
 */
class MapDataCache(context: Context) {
    class Entry(val path: String, val size: Long)

    val filesByMapId = HashMap<Long, ArrayList<Entry>>()

    init {
        for (file in StorageProvider.getStorage(context).listFiles().orEmpty()) {
            val mapId = file.name.substringBefore('.').toLongOrNull() ?: continue
            filesByMapId.getOrPut(mapId) { ArrayList() }.add(Entry(file.path, file.length))
        }
    }

    companion object {
        var instance: MapDataCache? = null
        var createdAt = 0L
    }
}
