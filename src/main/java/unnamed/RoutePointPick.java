package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A place picked for one of the route planner's points (the search sheet's onItemSelected on the
 * planner, DispatchLambda's kind 29): the point is replaced by the picked one and the route found
 * again.
 */
public final class RoutePointPick implements Function1 {
    public final RouteSetPanel routePanel;
    public final RoutePoint point;
    public final MainActivity activity;

    public RoutePointPick(RouteSetPanel routePanel, RoutePoint point, MainActivity activity) {
        this.routePanel = routePanel;
        this.point = point;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object picked) {
        RouteManager routeManager = routePanel.routeManager;
        routeManager.updateRoute(routeManager.params.replaceWaypoint(point, (RoutePoint) picked), (GalileoApp) activity.getApplication());
        if (routePanel.visible) {
            routePanel.refresh(true);
        }
        return Unit.INSTANCE;
    }
}
