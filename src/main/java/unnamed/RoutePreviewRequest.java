package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Work the activity runs on the main map (runWhenReady), chosen by kind. Kind 1: the route
 * preview of the waypoints; the location connection takes them as the route's parameters and its
 * listeners (the map's mode) compute and show the route.
 */
public final class RoutePreviewRequest implements Function0 {
    public final MainActivity activity;
    public final RouteWaypoints waypoints;
    public final boolean navigate;
    public final int kind;

    public RoutePreviewRequest(MainActivity activity, RouteWaypoints waypoints, boolean navigate, int kind) {
        this.activity = activity;
        this.waypoints = waypoints;
        this.navigate = navigate;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                ((GalileoApp) activity.getApplication()).locationService().setRouteParams(waypoints, null);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("RoutePreviewRequest kind " + kind);
        }
    }
}
