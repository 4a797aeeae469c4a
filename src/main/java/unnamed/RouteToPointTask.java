package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The long-press menu's Route, once location may be used (MenuClickHandler): the route planner
 * opens on the route from the user to the pressed point. TaskRunner's case 3, moved; its
 * TrackingMapMode is the default mode.
 */
public final class RouteToPointTask implements Function0 {
    public final Object first;
    public final Object second;

    public RouteToPointTask(DefaultMode mode, RouteWaypoints route) {
        this.first = mode;
        this.second = route;
    }

    @Override
    public final Object invoke() {
        DefaultMode controller = (DefaultMode) this.first;
        RouteWaypoints point = (RouteWaypoints) this.second;
        controller.fragment.openPlace(point, false);
        return Unit.INSTANCE;
    }
}
