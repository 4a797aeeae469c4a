package unnamed;

import androidx.compose.runtime.Composer;

import com.garvobex.galileo.models.TrackStats;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The content of a track page's stats row (StatsViewHolder): variant 1 the summary (TrackStatsUi),
 * whose More shows the full list; variant 0 the full list, whose Less goes back to the summary.
 * The page keeps the choice in fullStats and builds its rows again.
 */
public final class TrackStatsContent implements Function2<Composer, Integer, Unit> {
    public final TrackStats stats;
    public final TrackDetailsPage page;
    public final int variant;

    public TrackStatsContent(TrackStats stats, TrackDetailsPage page, int variant) {
        this.stats = stats;
        this.page = page;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        int unitSystem = AppSettings.getLocaleSettings().unitSystem;
        Function0<Unit> toggle = () -> {
            page.fullStats = variant == 1;
            page.refresh();
            return Unit.INSTANCE;
        };
        if (variant == 1) {
            TrackStatsUi.STATS_HELPER.StatsSummary(unitSystem, stats, toggle, composer, 0);
        } else {
            TrackStatsUi.STATS_HELPER.StatsDetails(unitSystem, stats, toggle, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
