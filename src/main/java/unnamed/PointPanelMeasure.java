package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Update of the map point panel's view: it is one button tall (the state's button size, dp). */
public final class PointPanelMeasure implements Function1 {
    public final TrackingState state;
    public final int kind;

    public PointPanelMeasure(TrackingState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        View view = (View) arg;
        float density = view.getResources().getDisplayMetrics().density;
        view.setMinimumHeight(Math.round(state.buttonSize() * density));
        return Unit.INSTANCE;
    }
}
