package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Makes MapToolMode the mode of the map that shows a route planner page (RouteSetPanel.onShow).
 * TaskRunner's case 12, moved here.
 */
public final class RoutePlannerModeTask implements Function0 {
    public final Object first;
    public final Object second;

    public RoutePlannerModeTask(RouteSetPanel panel, MainActivity activity) {
        this.second = panel;
        this.first = activity;
    }

    @Override
    public final Object invoke() {
        RecyclerPanel panel = (RouteSetPanel) this.second;
        MainActivity activity = (MainActivity) this.first;
        MapFragment2 host = (MapFragment2) panel.host;
        Object companion = MapToolMode.ROUTE_OVERLAY;
        host.activateMode(new MapToolMode(activity, host));
        return Unit.INSTANCE;
    }
}
