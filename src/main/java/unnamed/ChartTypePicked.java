package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The chart screen's axis picker chose a chart type (moved from ClickAction case 15). */
public final class ChartTypePicked implements Function1<Integer, Unit> {
    public final Object receiver;

    public ChartTypePicked(ChartsFragment receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Unit invoke(Integer value) {
                    ChartsFragment fragment = (ChartsFragment)this.receiver;
                    // The new chart type is stored before the track and the chart are refreshed,
                    // and the track is refreshed first.
                    fragment.chartType = (Integer)value;
                    fragment.updateTrack(false);
                    fragment.updateChart();
                    return Unit.INSTANCE;
    }
}
