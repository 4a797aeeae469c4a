package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.ChartsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens a stored track's page on the map with its charts (moved from ChartUpdateCoroutine.kt; the
 * renamer's TrackChartsFragment, showTrackCharts, CachedTrackCharts/TrackChartsData and
 * activeTrackState are MapBaseFragment, showDetails, TrackDetails and the track recorder).
 */
suspend fun loadTrackCharts(
    fragment: MapBaseFragment,
    activity: MainActivity,
    track: ModelTrack,
    index: Int
) {
    val uuid = track.uuid
    // Reuse the charts of the active track when they are already available.
    val cached = if ((activity.application as GalileoApp).trackRecorder.currentTrackUuid == uuid) {
        val state = (activity.application as GalileoApp).trackRecorder
        val helper = ChartsHelper.wrapTrackModifier(state.statsHandle)
        if (helper != null) {
            TrackDetails(uuid, false, null, helper)
        } else {
            null
        }
    } else {
        null
    }
    // Loading runs on the background context only when nothing is cached; showDetails runs
    // after withContext returns, back on the caller's context.
    val data = cached ?: withContext(
        Dispatchers.Default,
        LoadTrackChartsBlock(track, uuid, false, null) as suspend CoroutineScope.() -> Any?
    )
    // Opened animated (the first commit passes false): pushed at once, the sheet takes the height it
    // measures first, which is 0 while the map's controls layer covers the whole map, and a
    // closable page under the sheet's minimum closes itself.
    fragment.showDetails(data as TrackDetails, index, true)
}

/** A stored track's page data, built off the main thread: its charts and the route in its data. */
class LoadTrackChartsBlock(
    private val track: ModelTrack,
    private val uuid: String,
    private val deleted: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        TrackDetails(uuid, deleted, AwaitUtil.navigationRoute(track), ChartsHelper(track.data, track.extra, false))
}
