package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.garvobex.galileo.models.TrackStats;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of the track stats composables (TrackStatsUi) with the arguments it was called
 * with and its changed flags marked forced. kind: 0 StatsDetails, 1 StatsSummary (number is the
 * unit system, value the stats, third the button's action), 2 StatsHeader (number the icon, value
 * the title), 3 StatsRow (number the label, value the text, third the icon).
 */
public final class TrackStatsRecompose implements Function2 {
    public final TrackStatsUi target;
    public final int kind;
    public final int number;
    public final Object value;
    public final Object third;
    public final int changed;
    public final int changed1;

    public TrackStatsRecompose(TrackStatsUi target, int kind, int number, Object value, Object third, int changed, int changed1) {
        this.target = target;
        this.kind = kind;
        this.number = number;
        this.value = value;
        this.third = third;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object ignored) {
        Composer composer = (Composer) composerArg;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.kind) {
            case 0: this.target.StatsDetails(number, (TrackStats) value, (Function0) third, composer, flags); break;
            case 1: this.target.StatsSummary(number, (TrackStats) value, (Function0) third, composer, flags); break;
            case 2: this.target.StatsHeader(number, (String) value, composer, flags, changed1); break;
            default: this.target.StatsRow((String) value, number, (Integer) third, composer, flags, changed1); break;
        }
        return Unit.INSTANCE;
    }
}
