package unnamed

import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import kotlinx.coroutines.CoroutineScope

/**
 * A search result (kind 18) or a relation's lines (kind 15, the first commit's ComponentHolder)
 * saved as a track, on the main map (in no file): the map fits the track and its page opens
 * (MainActivity.showItem).
 */
class SuspendWorker(
    private val panel: RecyclerPanel,
    private val activity: MainActivity,
    private val track: ModelTrack,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        activity.showItem(track)
        return Unit
    }
}
