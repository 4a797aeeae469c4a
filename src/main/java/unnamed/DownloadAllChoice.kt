package unnamed

import com.garvobex.galileo.MainActivity

/**
 * The answer to DownloadMapsFragment's "Download all" dialog: the tasks of the chosen kinds
 * (1 map, 2 navigation, 4 elevation data, 7 all) are downloaded. No answer downloads nothing.
 */
class DownloadAllChoice(
    private val downloader: MapDownloadManager,
    private val activity: MainActivity,
    private val tasks: List<MapDownloadManager.DownloadTask>,
) : (Any?) -> Unit {

    override fun invoke(choice: Any?) {
        val dataSets = choice as? Int ?: return
        for (task in tasks) {
            val mask = 1 shl task.dataType
            if (dataSets and mask != 0) {
                downloader.startDownload(activity, task.map, mask)
            }
        }
    }
}
