/*
 * Moves the app's track recorder onto a new recording file, or passes a setting change on to the
 * bound location service. In mode 0, the current uuid is taken from the file name. If the database
 * is ready, the task then either opens a stats handle for the stored track and starts streaming
 * its points, or releases the handle. After that it folds each other non-empty ".new_track" file
 * into its stored track. When the stored track is not in Realm yet, onTrackAddedComplete waits for
 * it and runs this task again in mode 0. An open stats handle is stopped before another is
 * started, and a handle of 0 means none is open.
 */
package unnamed

import android.os.RemoteException
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackStats
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapStorageTrack
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The location service's recording file changed (mode 0, "<uuid>.new_track" or null: the recorder
 * restored or stopped, finished recordings stored, events 1/3/12); any other mode tells the
 * service that the setting [trackName] changed.
 */
class TrackSwitchTask(
    val host: LocationServiceConnection,
    val trackName: String?,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val app = host.app

                // Strips the suffix, so "abc.new_track" gives the uuid "abc", while a null name
                // clears the uuid and, below, the current track data.
                app.trackRecorder.currentTrackUuid = trackName?.replace(".new_track", "")
                if (trackName == null) {
                    app.trackRecorder.currentTrackData = null
                    ListenerRegistry.dispatch(1, null)
                }

                // The labelled run lets return@restore leave the whole block, skipping the file
                // sweep and event 3; the connection check after it still runs.
                if (DbHelper.realmReady) run restore@{
                    if (trackName != null) {
                        // try to find model in Realm
                        val model = ModelTrack.findByUUID(app.trackRecorder.currentTrackUuid)

                        if (model == null) {
                            // model is not ready, listening for complete
                            app.appScope.launch { onTrackAddedComplete(app) }
                            // The sweep and event 3 happen later, when onTrackAddedComplete
                            // invokes this task again once the model exists.
                            return@restore
                        }

                        // The old job is cancelled before a new one is launched, so only one
                        // continuousGetTrack feeds the map at a time.
                        app.trackJob?.cancel()
                        app.trackJob = app.appScope.launch {
                            LocationManager.continuousGetTrack(
                                model,
                                app,
                                asLines = true,
                                indexedAltitude = true
                            )
                        }

                        // restore TrackCache: create track with stats from Realm model
                        val b = app.trackRecorder
                        val c = model.color
                        val e = model.extra

                        // A non-zero handle is still open from the previous recording and must be
                        // stopped before a new modification starts on the same recorder.
                        val previous = b.statsHandle
                        if (previous != 0L) {
                            Common.stopTrackModification(previous)
                            b.statsHandle = 0L
                        }
                        b.currentStats = TrackStats()
                        b.statsHandle = Common.startTrackModification(
                            StorageProvider.primaryStorage(app).findFile(trackName, true),
                            c,
                            e
                        )
                        // Fresh stats are filled from the new handle; addTrackPoint with null
                        // yields the point data that listeners receive with event 1.
                        Common.updateTrackStats(b.statsHandle, b.currentStats)
                        val point = Common.addTrackPoint(b.statsHandle, null)
                        b.currentTrackData = point
                        ListenerRegistry.dispatch(1, point)
                    } else {
                        app.trackJob?.cancel()
                        app.trackJob = null

                        val b = app.trackRecorder
                        val previous = b.statsHandle
                        if (previous != 0L) {
                            Common.stopTrackModification(previous)
                            b.statsHandle = 0L
                        }
                        b.currentStats = null
                    }

                    if (DbHelper.realmReady) {
                        val lastTrackUUID = app.trackRecorder.currentTrackUuid
                        StorageProvider.storages(app).forEach { storage ->
                            storage.listFiles().forEach { f ->
                                val filename = f.name
                                if (filename != null && filename.substringAfterLast('.') == "new_track") {
                                    val name = filename.substringBeforeLast('.')
                                    // The current recording's file is skipped because it is still
                                    // being written.
                                    if (name != lastTrackUUID) {
                                        // A file of zero length holds no points and is deleted
                                        // instead of being merged.
                                        if (f.length <= 0) {
                                            f.delete()
                                        } else {
                                            // update track data
                                            DbHelper.withRealm {
                                                val model = ModelTrack.findByUUID(name)
                                                if (model != null) {
                                                    // get stats
                                                    val mapTrack = GLMapStorageTrack(f, false, false, 0)

                                                    updateModelAndInvalidate(
                                                        app,
                                                        model,
                                                        mapTrack.color,
                                                        mapTrack.getExtra(),
                                                        mapTrack
                                                    ) {}

                                                    // The map track is disposed right after its file has
                                                    // been merged, inside the same Realm block.
                                                    mapTrack.dispose()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Event 3 carries the current uuid, which is null when recording has stopped.
                    ListenerRegistry.dispatch(3, app.trackRecorder.currentTrackUuid)
                }

                // Event 12 fires only on the first mode-0 call that marks the host connected.
                if (!host.connected) {
                    host.connected = true
                    ListenerRegistry.dispatch(12, null)
                }
            }

            else -> {
                // With no bound service nothing happens; a RemoteException drops the reference, so
                // later calls skip the service until it is set again.
                host.service?.let {
                    try {
                        it.onSettingChanged(trackName)
                    } catch (e: RemoteException) {
                        host.service = null
                        e.printStackTrace()
                    }
                }
            }
        }
        // The function type returns Any, so Unit is returned explicitly.
        return Unit
    }
}

/** The recorded track is not stored yet: waits for it, then restores the recording (mode 0). */
suspend fun onTrackAddedComplete(app: GalileoApp) {
    // Without a current recording there is nothing to wait for.
    val uuid = app.trackRecorder.currentTrackUuid ?: return
    // Suspends until the query for this uuid returns at least one ModelTrack.
    DbHelper.getRealm().query<ModelTrack>("_id == $0", uuid).asFlow().first { it.list.isNotEmpty() }
    // Recording may have switched or stopped while waiting, so the restore runs only if the uuid
    // is still the current one.
    if (uuid == app.trackRecorder.currentTrackUuid) {
        TrackSwitchTask(app.navigationController, "$uuid.new_track", 0).invoke()
    }
}

/**
 * A finished recording's file goes into its stored track (Common.updateTrackFromFile), its cached
 * render data is dropped, then [done] runs. A colour of 0 (none in the file) keeps the track's.
 */
fun MutableRealm.updateModelAndInvalidate(app: GalileoApp, model: ModelTrack, color: Int, extra: ByteArray?, track: GLMapStorageTrack, done: () -> Unit) {
    // Resolves the live copy inside this write transaction and gives up if the track no longer
    // exists.
    val live = findLatest(model) ?: return
    Common.updateTrackFromFile(this, live, track.file, extra)
    if (color != 0) {
        live.color = color
    }
    app.trackRecorder.removeTrack(live.uuid)
    done()
}
