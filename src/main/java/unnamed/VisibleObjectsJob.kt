package unnamed

import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelTrack
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Keeps the map's bookmarks (and, [withTracks], tracks) in step with the visible ones in the
 * database: each change of the queries redraws them (MapOverlayManager.start).
 */
class VisibleObjectsJob(
    private val withTracks: Boolean,
    private val bookmarks: Flow<ResultsChange<ModelBookmark>>,
    private val manager: MapOverlayManager,
    private val tracks: Flow<ResultsChange<ModelTrack>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            bookmarks.collect { change -> manager.setBookmarks(change.list) }
        }
        if (withTracks) {
            scope.launch {
                tracks.collect { change -> manager.onTracksLoaded(change.list) }
            }
        }
    }
}
