package unnamed

import android.view.ViewGroup
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The main map's setup once its view exists (MapFragment2.onViewCreated): the details sheet
 * (SlidingDetailsView, the layout's bottom drawer) is laid over the map and becomes the
 * fragment's detailsPanel, the stack that map taps, search results and routes push pages on;
 * then DefaultMode becomes the active mode, and once the database is open the map draws its
 * bookmarks and tracks.
 */
class ScopedTask(
    private val fragment: MapFragment2,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val root = fragment.view as? ViewGroup ?: return
        val sheet = SlidingDetailsView(activity, fragment)
        root.addView(sheet, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fragment.detailsPanel = sheet
        // The main map starts in the browsing mode, whose controls (the map buttons) go over the map.
        if (fragment.mode == null) {
            fragment.activateMode(DefaultMode(activity, fragment, false))
        }
        // The map draws the visible bookmarks and tracks once the database is open.
        DbHelper.awaitRealmReady(activity.application as GalileoApp)
        fragment.mapController?.start(true)
    }
}
