/*
 * Logs into the Realm app with a JWT, fully downloads and uploads the synced realm, then
 * reconciles local data into it through snapshot files before handing the open synced realm to
 * DbHelper.startSyncCoroutine. Every exit, whether a failed login, a later failure or success,
 * reports through startSyncCoroutine with a Result. The local data realm is copied into a new
 * snapshot marked ready. Earlier ready snapshots are then merged for deletions and removed, and
 * collections are synced while progress shows in the dialog. Cancellation is checked between steps
 * with DbHelper.checkNotCancelled.
 */
package unnamed

import android.app.AlertDialog
import android.util.Log
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import io.realm.kotlin.Realm
import io.realm.kotlin.mongodb.Credentials
import io.realm.kotlin.mongodb.User
import io.realm.kotlin.mongodb.syncSession
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.jwtLoginCoroutine(
    jwtToken: String,
    activity: MainActivity,
    appConfig: AppConfig,
    dialog: AlertDialog
) {
    val user: User

    try {
        val app = DbHelper.realmApp
        user = app.login(Credentials.jwt(jwtToken))
        Log.i("Realm", "login success")
    } catch (e: Exception) {
        Log.i("Realm", "login $e")
        DbHelper.startSyncCoroutine(
            activity,
            appConfig.value,
            null,
            Result.failure(e),
            null,
            null
        )
        // Login failed, so there is no user and nothing opened that needs closing.
        return
    }

    // Nullable handles let finally close only what is still owned; each is set to null once closed
    // or handed over.
    var realm: Realm? = null
    var snapshotRealm: Realm? = null
    var job: Job? = null

    try {
        DbHelper.checkNotCancelled(appConfig.value, user)
        val config = DbHelper.createSyncConfig(activity.application as GalileoApp, user)
        val syncRealm = Realm.open(config)
        realm = syncRealm
        val connectionStates = syncRealm.syncSession.connectionStateAsFlow()
        // Mirrors connection state changes into the dialog on the UI thread until this job is
        // cancelled.
        job = launch {
            connectionStates.collect { state ->
                activity.runOnUiThread { dialog.setMessage(state.newState.toString()) }
            }
        }

        // Start real sync
        syncRealm.syncSession.downloadAllServerChanges()
        DbHelper.checkNotCancelled(appConfig.value, user)
        syncRealm.syncSession.uploadAllLocalChanges()
        DbHelper.checkNotCancelled(appConfig.value, user)
        Log.i("Realm", "getInstance success")

        val localRealm = DbHelper.getDataRealm()
        job.cancel()
        // Listed before the new snapshot directory is created, so the current snapshot is not
        // among them.
        val readySnapshots = DbHelper.listReadySnapshots(activity, user.id)
        // This version is captured before the copy and later passed to copyChangesSince together
        // with the local realm.
        val version = localRealm.version()

        // Copy the local data into a new snapshot and merge the earlier snapshots into it
        val snapshotDir = DbHelper.createSnapshotDir(activity, user.id)
        val snapshotConfig = DbHelper.createDataConfig(snapshotDir.absolutePath)
        localRealm.writeCopyTo(snapshotConfig)
        val currentSnapshot = Realm.open(snapshotConfig)
        snapshotRealm = currentSnapshot
        // createNewFile returns false if the marker already exists, so check throws and control
        // falls to the catch below.
        check(File(snapshotDir, "ready").createNewFile()) { "Failed to mark initial sync snapshot as ready" }
        for (snapshotFile in readySnapshots) {
            DbHelper.checkNotCancelled(appConfig.value, user)
            val previousConfig = DbHelper.createDataConfig(snapshotFile.absolutePath)
            // An unreadable earlier snapshot aborts the whole run instead of being skipped, and
            // its file is left in place.
            val previousRealm = try {
                Realm.open(previousConfig)
            } catch (e: Exception) {
                throw IllegalStateException(
                    "Cannot safely resume initial sync because its previous snapshot is unreadable",
                    e
                )
            }
            try {
                DbHelper.syncDeletions(previousRealm, currentSnapshot, syncRealm) {
                    DbHelper.checkNotCancelled(appConfig.value, user)
                }
            } finally {
                previousRealm.close()
            }
            // Reached only after syncDeletions returns, so a failure there leaves this snapshot
            // file untouched.
            FileSecurity.deleteSnapshot(snapshotFile)
        }

        DbHelper.syncCollections(
            currentSnapshot,
            syncRealm,
            { DbHelper.checkNotCancelled(appConfig.value, user) },
            { done, total -> activity.runOnUiThread { dialog.setMessage("$done / $total") } }
        )
        currentSnapshot.close()
        snapshotRealm = null

        // The synced realm is handed over and must not be closed here
        realm = null
        DbHelper.startSyncCoroutine(
            activity,
            appConfig.value,
            user,
            Result.success(syncRealm),
            { DbHelper.copyChangesSince(localRealm, version, it) },
            { DbHelper.onSyncStarted(activity, user) }
        )
    } catch (e: Exception) {
        // Failures after login still report the user together with the error, while finally closes
        // whatever realms remain open.
        DbHelper.startSyncCoroutine(
            activity,
            appConfig.value,
            user,
            Result.failure(e),
            null,
            null
        )
    } finally {
        // Cancels the state collector when an exception skipped the earlier cancel.
        job?.cancel()
        snapshotRealm?.close()
        realm?.close()
    }
}
