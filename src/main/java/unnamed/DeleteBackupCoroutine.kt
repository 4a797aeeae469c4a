package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack

class DeleteBackupCoroutine(private val activity: MainActivity, private val tracks: Collection<*>, private val onComplete: (() -> Unit)?) {
    suspend operator fun invoke() {
        val loadingRealm = DbHelper.instance.getRealm()
        val currentApp = activity.application as GalileoApp
        val currentTrackId = currentApp.getTrackState().uuid
        var parentFolder = ModelTrack.findByUUID(currentTrackId, loadingRealm)?.folderUuid

        // react when one of the deleted items is a parent folder of the current track's folder
        if (parentFolder != null) {
            val uuids = mutableSetOf<Any?>()
            for (folder in ModelFolder.findParents(loadingRealm, parentFolder)) {
                uuids.add(folder.uuid)
            }
            // Each item is cast to TrackItem, so an item of any other type throws here.
            if (tracks.firstOrNull { uuids.contains((it as TrackItem).uuid) } != null) {
                DbHelper.withRealm(MutationAction(currentTrackId, 4))
            }
        }

        // Each stage below returns after showing its error. Deletion runs only after the backup
        // write succeeds.
        try {
            val realm = DbHelper.openRealm(activity.application as GalileoApp)
            realm.write(DispatchLambda(tracks, currentTrackId, loadingRealm, 21))
        } catch (t: Exception) {
            activity.showErrorDialog("Error create backup object", t)
            return
        }

        try {
            val deleteAction = SwitchingLambda(tracks, currentTrackId, 5)
            CoroutineLauncher.withContext(AppDispatchers.background, SuspendCaseLambda(deleteAction, null, 1))
        } catch (t: Exception) {
            activity.showErrorDialog("Error deleting object", t)
            return
        }

        try {
            // Clears the bearing-line setting when its bookmark no longer exists.
            if (ModelBookmark.findByUUID(AppSettings.INSTANCE.getBearingLineBookmarkUuid()) == null)
                AppSettings.setBearingLineBookmarkUuid("")
            // This runs only if every earlier stage succeeded.
            onComplete?.invoke()
        } catch (t: Exception) {
            activity.showErrorDialog("Error deleting object", t)
        }
    }
}
