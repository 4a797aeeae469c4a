package unnamed

import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.ChartsHelper
import com.garvobex.GalileoPro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a track page's data again (TrackDetailsPage: kind 0 when the track's data, colour or extra
 * changed, kind 1 when the track being recorded got points or the map downloads ended): the track's
 * points are analysed off the main thread, then the page's params take the new data and its stats
 * rows are drawn again.
 */
class TrackPageUpdater(
    private val page: TrackDetailsPage,
    private val activity: MainActivity,
    private val track: ModelTrack,
    private val details: TrackDetails?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = track.data
        val extra = track.extra
        val route = AwaitUtil.navigationRoute(track)
        val analysed = withContext(Dispatchers.Default) { ChartsHelper(data, extra, false) }
        val params = details ?: page.trackParams
        params.track = analysed
        params.chartData = analysed
        params.route = route
        page.adapter?.releaseViewType(R.layout.cell_track_stats_short)
        page.adapter?.releaseViewType(R.layout.cell_track_stats_full)
        page.adapter?.releaseViewType(R.layout.cell_track_chart)
        page.refreshFieldViews("stats")
    }
}
