package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.TrackDataBytes
import com.garvobex.galileo.utils.TrackPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The app's side of the recording after a restore: TrackSwitchTask runs it as GalileoApp.trackJob. */
object LocationManager {
    /**
     * Follows [model]'s recording file ("<uuid>.new_track") while it is the track being recorded:
     * once a second, the points the recorder wrote to it that the app's copy
     * (TrackDataCache.statsHandle) lacks are added to it as LocationFixAction adds a reported fix,
     * so the track on the map (event 1) and its stats grow. [asLines] and [indexedAltitude] are
     * how the caller wants the points: in the file's lines, each with its own altitude, which is
     * how the file holds them.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun continuousGetTrack(model: ModelTrack, app: GalileoApp, asLines: Boolean, indexedAltitude: Boolean) {
        val uuid = model.uuid
        val recording = app.trackRecorder
        var length = -1L
        var points = emptyList<TrackPoint>()
        var seen = 0
        while (true) {
            // After the restore that starts this job: the copy is made from the file first.
            delay(1000)
            if (recording.currentTrackUuid != uuid) return
            val have = recording.currentStats()?.rawNumberOfPoints ?: return
            // Only points the file held a second ago: a fix the service reported is in the copy by then.
            if (seen > have) {
                points.subList(have, seen).forEach { recording.currentTrackData = Common.addTrackPoint(recording.statsHandle, TrackDataBytes.encodePoint(it)) }
                ListenerRegistry.dispatch(1, recording.currentTrackData)
            }
            // The file is made by the restore that starts this job.
            val file = StorageProvider.primaryStorage(app).findFile("$uuid.new_track", false) ?: continue
            if (file.length != length) {
                length = file.length
                points = withContext(Dispatchers.IO) { TrackDataBytes.decode(file.openInputStream()?.use { it.readBytes() }).flatten() }
            }
            seen = points.size
        }
    }
}
