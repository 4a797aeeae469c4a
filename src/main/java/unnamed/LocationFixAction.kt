/*
 * Stores each location update on the connection and appends the point bytes to the recording track
 * when its handle is nonzero. It dispatches that point as event 1, then the location as event 4.
 */
package unnamed

import com.garvobex.galileo.utils.Common

/** A fix of the location service (moved from DispatchedAction case 4): events 1 and 4. */
class LocationFixAction(val first: Any?, val second: Any?, val third: Any?) : () -> Any? {
	override fun invoke(): Any? {
				val connection = this.first as LocationServiceConnection
				// A null location skips every step below.
				val track = this.second as LocationHolder?
	 			val data = this.third as ByteArray?

	 			if (track != null) {
	 				connection.lastLocation = track
	 				val recording = connection.app.trackRecorder
	 				val trackId = recording.statsHandle

	 				if (trackId != 0L && data != null) {
	 					val point = Common.addTrackPoint(trackId, data)
	 					recording.currentTrackData = point
	 					ListenerRegistry.dispatch(1, point)
	 				}

	 				ListenerRegistry.dispatch(4, track)
	 			}
		return Unit
	}
}
