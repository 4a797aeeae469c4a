package unnamed

import android.view.View
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapInfo

/**
 * The download list's "Resume all" (kind 0) and "Update all" (kind 1) button: every listed map,
 * a collection by its child maps, has its paused or outdated data sets downloaded.
 */
class BulkDownloadAction(
    private val fragment: DownloadMapsFragment,
    private val downloadManager: MapDownloadManager,
    private val activity: MainActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val state = if (kind == 0) GLMapInfo.State.NEED_RESUME else GLMapInfo.State.NEED_UPDATE
        for (item in fragment.items) {
            val mapInfo = item.values[16] as? GLMapInfo ?: continue
            val childMaps = mapInfo.maps
            val maps = if (childMaps != null && childMaps.isNotEmpty()) childMaps else arrayOf(mapInfo)
            for (map in maps) {
                val dataSets = map.dataSetsWithState(state)
                if (dataSets != 0) {
                    downloadManager.toggleDownload(activity, map, dataSets)
                }
            }
        }
    }
}
