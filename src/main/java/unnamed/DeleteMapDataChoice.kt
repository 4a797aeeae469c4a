package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapInfo

/**
 * The answer to DownloadMapsFragment's delete dialog: the chosen kinds (1 map, 2 navigation,
 * 4 elevation data, 7 all) are deleted from each item's map, as far as the item offered them;
 * then the list is rebuilt. No answer deletes nothing.
 */
class DeleteMapDataChoice(
    private val items: Set<ListItem>,
    private val fragment: DownloadMapsFragment,
    private val activity: MainActivity,
) : (Any?) -> Unit {

    override fun invoke(choice: Any?) {
        val dataSets = choice as? Int ?: return
        val downloadManager = (activity.application as GalileoApp).downloadManager
        for (item in items) {
            val mapInfo = item.values[16] as? GLMapInfo ?: continue
            downloadManager.deleteMapData(mapInfo, dataSets and item.type)
        }
        fragment.reloadItems()
    }
}
