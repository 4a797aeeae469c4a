package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.ChartsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The counter is 1-based and advances once a second, so 3 items take about 3 s and leave the
 * counter at 3.
 */
suspend fun updateChartsSequentially(items: Array<String>, state: OnboardingState) {
    for (i in items.indices) {
        CoroutineHelpers.pause(1000L)
        state.counter.set(i + 1)
    }
}

suspend fun loadTrackCharts(
    fragment: TrackChartsFragment,
    activity: MainActivity,
    track: ModelTrack,
    index: Int
) {
    val uuid = track.uuid
    // Reuse the charts of the active track when they are already available.
    val cached = if ((activity.application as GalileoApp).activeTrackState().trackUuid == uuid) {
        val state = (activity.application as GalileoApp).activeTrackState()
        val helper = ChartsHelper.wrapTrackModifier(state.chartsId)
        if (helper != null) {
            CachedTrackCharts(uuid, false, null, helper)
        } else {
            null
        }
    } else {
        null
    }
    // Loading runs on the background context only when nothing is cached; showTrackCharts runs
    // after withContext returns, back on the caller's context.
    val data = cached ?: withContext(
        WorkerContexts.background,
        LoadTrackChartsBlock(track, uuid, false, null) as suspend CoroutineScope.() -> Any?
    )
    fragment.showTrackCharts(data as TrackChartsData, index, false)
}
