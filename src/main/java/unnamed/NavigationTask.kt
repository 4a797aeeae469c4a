package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The navigation's own track (NavigationTracker.update, kind 2): the fix is added to the track the
 * tracker records (trackRecordHandle, navigation_track.dat) like a recorded track's point, and the
 * status counts the points recorded.
 */
class NavigationTask(
    val tracker: NavigationTracker,
    val location: LocationHolder,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (tracker.service.addFixToTrack(tracker.trackRecordHandle, location.location) != null) {
            tracker.status.numberOfRecordedPoints++
        }
        return Unit
    }
}
