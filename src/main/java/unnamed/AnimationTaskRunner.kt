package unnamed

import com.garvobex.galileo.GalileoApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The car map's bookmarks and tracks (AndroidAutoScreen.updateMap, kind 3, with "tracks and markers"
 * on): the overlay shows the visible ones once the database is open.
 */
class AnimationTaskRunner(
    private val screen: AndroidAutoScreen,
    private val overlay: MapOverlayManager,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        DbHelper.awaitRealmReady(screen.carContext.applicationContext as GalileoApp)
        overlay.start(true)
        return Unit
    }
}
