/*
 * Write-transaction body that turns a finished navigation trip into a stored track. It picks the
 * parent folder from the trips-folder setting and creates a track there named after the route's
 * waypoints description. It then fills the track from the trip file and renames that file into the
 * send queue. A successful rename launches SendQueueCleaner on the app scope.
 */
package unnamed

import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.MutableRealm

/**
 * Write-transaction body run when navigation finishes with a recorded trip: the trip file becomes
 * a track in the folder chosen for trips, and the file is renamed into the send queue
 * ("<millis>_<transport>.to_send"). Moved out of LambdaSwitch (its kind 16).
 */
class TripTrackSaver(val service: LocationServiceConnection, val startTrackOptions: NavigationStatus) : Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        val settings = AppSettings.INSTANCE
        val folderId = AppSettings.getString(AppSettings.recordTripsFolderUuid, settings, AppSettings.settingDescriptors[44])
        // "root" means no parent and "default" the default folder. Any other value is looked up as
        // a folder uuid, and a folder that isn't found also gives a null parent.
        val parentId = if (folderId == "root") null else if (folderId == "default") ModelFolder.Companion.defaultFolder(realm)?.uuid else ModelFolder.Companion.findByUUID(folderId, realm)?.uuid
        val track = Common.createTrack(realm, parentId)
        if (track != null) {
            track.name = service.routeRequest?.waypoints?.description
            // A missing trip file leaves the named but empty track in place; the write is not
            // cancelled.
            val file = StorageProvider.storageFor(service.app).findFile(startTrackOptions.trackFileName, false)
            if (file != null) {
                val track2 = Common.updateTrackFromFile(realm, track, file, track.extra)
                if (track2 != null) {
                    val transportType = service.routeRequest?.waypoints?.routeType
                    // A null or unlisted route type becomes "unknown", so the name always has a
                    // transport part.
                    val transportName = when (transportType) {
                        0 -> "auto"
                        1 -> "bicycle"
                        2 -> "pedestrian"
                        3 -> "straight"
                        4 -> "bus"
                        5 -> "bikeshare"
                        6 -> "truck"
                        7 -> "taxi"
                        8 -> "motor_scooter"
                        9 -> "motorcycle"
                        10 -> "multimodal"
                        else -> "unknown"
                    }
                    // For example, route type 1 at millis 12345 gives "12345_bicycle.to_send".
                    val newName = "${System.currentTimeMillis()}_$transportName.to_send"
                    // The cleaner is launched only when the rename succeeds.
                    if (file.setName(newName)) {
                        CoroutineLauncher.launch(service.app.appScope, null, null, { SendQueueCleaner(service).run() }, 3)
                    }
                }
            }
        } else {
            // Cancelling discards everything this transaction wrote when no track could be
            // created.
            realm.cancelWrite()
        }
    }
}
