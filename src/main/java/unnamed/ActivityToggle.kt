/*
 * Opens the imported item with the given id, passing true only when mode is 1.
 */
package unnamed

import com.garvobex.galileo.MainActivity

suspend fun activityToggle(activity: MainActivity, itemId: Long, mode: Int) {
    FileImporter.openImportedItem(activity, itemId, mode == 1)
}
