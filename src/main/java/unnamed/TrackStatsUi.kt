@file:JvmName("TrackStatsUi")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.models.TrackStats

/**
 * A track's statistics on its details page (StatsViewHolder through TrackStatsContent): the first
 * commit's StatsSummary/StatsDetails (in DialogHelper, on the renamer's Compose internals, out of
 * the build) on the real Compose API. The summary shows distance, duration (when the track has
 * times) and climb, and More opens the full list.
 */
@Composable
fun trackStatsSummary(unitSystem: Int, stats: TrackStats, onShowAll: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.default_margin))) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(R.string.statistics))
            Text(stringResource(R.string.more), Modifier.clickable(onClick = onShowAll))
        }
        statsRow(CoordinateFormatter.makeAltitude(stats.distance, unitSystem).toText(), R.string.distance_placeholder)
        if (stats.duration > 0.0) {
            statsRow(CoordinateFormatter.formatDurationShort(stats.duration), R.string.duration)
        }
        statsRow(CoordinateFormatter.makeDistance(stats.climb, false, CoordinateFormatter.unitsForSystem(unitSystem)).toText(), R.string.climb)
    }
}

/** The full list: distance, uphill and downhill, times, speeds, altitudes, climb and descent. */
@Composable
fun trackStatsDetails(unitSystem: Int, stats: TrackStats, onClose: () -> Unit) {
    val altitudeUnit = CoordinateFormatter.unitsForSystem(unitSystem)
    Column(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.default_margin))) {
        Text(stringResource(R.string.statistics), Modifier.clickable(onClick = onClose))
        statsRow(CoordinateFormatter.makeAltitude(stats.distance, unitSystem).toText(), R.string.total)
        statsRow(CoordinateFormatter.makeAltitude(stats.uphill, unitSystem).toText(), R.string.uphill)
        statsRow(CoordinateFormatter.makeAltitude(stats.downhill, unitSystem).toText(), R.string.downhill)
        if (stats.duration > 0.0) {
            statsRow(CoordinateFormatter.formatDurationShort(stats.duration), R.string.total_time)
            statsRow(CoordinateFormatter.formatDurationShort(stats.timeInMotion), R.string.movement_time)
            statsRow(CoordinateFormatter.formatDurationShort(stats.timeStopped), R.string.idle_time)
        }
        statsRow(CoordinateFormatter.makeDistance(stats.minAltitude, false, altitudeUnit).toText(), R.string.minimum)
        statsRow(CoordinateFormatter.makeDistance(stats.maxAltitude, false, altitudeUnit).toText(), R.string.maximum)
        statsRow(CoordinateFormatter.makeDistance(stats.climb, false, altitudeUnit).toText(), R.string.climb)
        statsRow(CoordinateFormatter.makeDistance(stats.descent, false, altitudeUnit).toText(), R.string.descent)
    }
}

/** One value with its label (DialogHelper's StatsRow). */
@Composable
fun statsRow(value: String, label: Int) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(stringResource(label))
        Text(value)
    }
}
