package unnamed

import android.os.RemoteException
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackStats
import com.garvobex.galileo.utils.Common
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

class TrackSwitchTask(
    val host: LocationServiceConnection,
    val trackName: String?,
    val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val app = host.app

                // Strips the suffix so the key matches the model UUID and the prefix of the active
                // file name, e.g. "abc.new_track" becomes "abc".
                app.trackDataCache().lastKey = trackName?.replace(".new_track", "")
                if (trackName == null) {
                    app.trackDataCache().lastPoint = null
                    ListenerRegistry.dispatch(1, null)
                }

                if (App.ready) run restore@{
                    if (trackName != null) {
                        // try to find model in Realm
                        val model = ModelTrack.findByUUID(app.trackDataCache().lastKey)

                        if (model == null) {
                            // model is not ready, listening for complete
                            app.scope.launch { onTrackAddedComplete(app) }
                            // Leaves only the restore block, which skips the file sweep and event
                            // 3; the connected flag below is still set.
                            return@restore
                        }

                        app.trackJob = app.scope.launch {
                            LocationManager.continuousGetTrack(
                                model,
                                app,
                                asLines = true,
                                indexedAltitude = true
                            )
                        }

                        // restore TrackCache: create track with stats from Realm model
                        val b = app.trackDataCache()
                        val c = model.color
                        val e = model.extra

                        // Zero means no open modification; any previous one is stopped first so
                        // only one stays open on the cache.
                        val previous = b.modification
                        if (previous != 0L) {
                            Common.stopTrackModification(previous)
                            b.modification = 0L
                        }
                        // Fresh stats so the totals from the Realm model are not added onto the
                        // previous track's.
                        b.stats = TrackStats()
                        b.modification = Common.startTrackModification(
                            StorageUtils.primaryStorage(app).findFile(trackName, true),
                            c,
                            e
                        )
                        Common.updateTrackStats(b.modification, b.requireStats())
                        // Adding a null point yields the current last point, which is published as
                        // the restore position.
                        val point = Common.addTrackPoint(b.modification, null)
                        b.lastPoint = point
                        ListenerRegistry.dispatch(1, point)
                    } else {
                        app.trackJob?.cancel()
                        app.trackJob = null

                        val b = app.trackDataCache()
                        val previous = b.modification
                        if (previous != 0L) {
                            Common.stopTrackModification(previous)
                            b.modification = 0L
                        }
                        b.stats = null
                    }

                    if (App.ready) {
                        val lastTrackUUID = app.trackDataCache().lastKey
                        StorageUtils.storages(app).forEach { storage ->
                            storage.listFiles().forEach { f ->
                                val filename = f.name
                                if (filename != null && MathUtils2.suffixAfterLastDot(filename) == "new_track") {
                                    val name = MathUtils2.prefixBeforeLastDot(filename).toString()
                                    // Skips the file of the track now being recorded; other
                                    // leftover .new_track files are processed.
                                    if (name != lastTrackUUID) {
                                        // Empty leftover files hold no data and are deleted
                                        // instead of being read.
                                        if (f.length <= 0) {
                                            f.delete()
                                        } else {
                                            // update track data
                                            App.withRealm {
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

                                                    // Released right after the update, once per file.
                                                    mapTrack.dispose()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    ListenerRegistry.dispatch(3, app.trackDataCache().lastKey)
                }

                // Event 12 fires only on the first successful switch per connection.
                if (!host.connected) {
                    host.connected = true
                    ListenerRegistry.dispatch(12, null)
                }
            }

            else -> {
                // With no bound service, the switch request is silently dropped.
                host.service?.let {
                    try {
                        it.switchTrack(trackName)
                    } catch (e: RemoteException) {
                        // Clears the dead binder so later calls skip the remote call until it is
                        // bound again.
                        host.service = null
                        e.printStackTrace()
                    }
                }
            }
        }
        return Unit
    }
}
