/*
 * Moves list items to trash and deletes them in guarded steps. If the recording track sits under a
 * folder being deleted, TrackFolderReset runs for it first. Then trash copies are written, the
 * items are deleted on the IO dispatcher, and the bearing-line bookmark setting is cleared if its
 * bookmark is gone. A failed step shows an error dialog and skips the rest, including onComplete.
 */
package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import kotlinx.coroutines.Dispatchers

class DeleteBackupCoroutine(private val activity: MainActivity, private val tracks: Collection<*>, private val onComplete: (() -> Unit)?) {
    suspend operator fun invoke() {
        val loadingRealm = DbHelper.instance.getRealm()
        val currentApp = activity.application as GalileoApp
        val currentTrackId = currentApp.trackRecorder.currentTrackUuid
        var parentFolder = ModelTrack.findByUUID(currentTrackId, loadingRealm)?.folderUuid

        // react when one of the deleted items is a parent folder of the current track's folder
        if (parentFolder != null) {
            val uuids = mutableSetOf<Any?>()
            for (folder in ModelFolder.findParents(loadingRealm, parentFolder)) {
                uuids.add(folder.uuid)
            }
            // Each item is cast to ListItem2, and the reset runs if any item's uuid is among the
            // parents found for the track's folder.
            if (tracks.firstOrNull { uuids.contains((it as ListItem2).uuid) } != null) {
                DbHelper.withRealm(TrackFolderReset(currentTrackId))
            }
        }

        try {
            val realm = DbHelper.openRealm(activity.application as GalileoApp)
            // Copies are written before deletion, so a failure here returns with nothing deleted.
            realm.write(TrashCopyWrite(tracks, currentTrackId, loadingRealm))
        } catch (t: Exception) {
            activity.showErrorDialog("Error create backup object", t)
            return
        }

        try {
            val deleteAction = DeleteItemsWrite(tracks, currentTrackId)
            CoroutineLauncher.withContext(Dispatchers.IO, RealmWriteTask(deleteAction))
        } catch (t: Exception) {
            activity.showErrorDialog("Error deleting object", t)
            return
        }

        try {
            // Deletion may remove the bookmark the setting refers to, so the setting is cleared
            // when the lookup returns null.
            if (ModelBookmark.findByUUID(AppSettings.INSTANCE.getBearingLineBookmarkUuid()) == null)
                AppSettings.INSTANCE.setBearingLineBookmarkUuid("")
            onComplete?.invoke()
        } catch (t: Exception) {
            activity.showErrorDialog("Error deleting object", t)
        }
    }
}
