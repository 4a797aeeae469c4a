/*
 * Replays a recorded track as mock locations, posting every point of every line in order about
 * once per second, then waits ten seconds and sets emulating to false.
 */
package unnamed

import android.location.Location
import android.os.SystemClock
import com.garvobex.galileo.services.LocationService
import com.garvobex.galileo.utils.FullTrackData
import kotlinx.coroutines.delay

suspend fun LocationService.trackReplay(track: FullTrackData) {
    val numLines = track.getLinesCount()
    for (i in 0 until numLines) {
        val numPoints = track.getPointsCount(i)
        for (j in 0 until numPoints) {
            val trackPoint = track.getPoint(i, j)
            val mockLocation = Location("Test")
            mockLocation.latitude = track.getLat(trackPoint)
            mockLocation.longitude = track.getLon(trackPoint)
            // Both timestamps come from the current clocks instead of the track, so each fix
            // carries the time at which it is posted.
            mockLocation.time = System.currentTimeMillis()
            mockLocation.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            mockLocation.accuracy = 1f
            postLocation(mockLocation)
            delay(1000)
        }
    }
    delay(10000)
    emulating = false
}
