package unnamed

import com.garvobex.galileo.MainActivity

/**
 * DownloadMapsFragment's debounced refresh: the rows of the maps marked in downloadStates are
 * brought up to date together, with one fresh size cache, and the marks are dropped.
 */
class MapRowsRefresh(private val fragment: DownloadMapsFragment) : Runnable {

    override fun run() {
        fragment.updateDebouncer.scheduledAt = 0L
        val activity = fragment.hostActivity as? MainActivity ?: return
        val cache = MapDataCache(activity)
        MapDataCache.instance = cache
        MapDataCache.createdAt = System.currentTimeMillis()
        for (mapId in fragment.downloadStates.keys) {
            fragment.refreshItemsForMap(mapId, cache)
        }
        fragment.downloadStates.clear()
    }
}
