package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A computed route handed to the location connection, chosen by kind: 0 (a track's route) and 3 (a
 * relation's, its page's Route button) preview it (the route request the map's mode shows), 2
 * starts navigating along it.
 */
public final class ActivityTask implements Function0 {
    public final MainActivity activity;
    public final RouteResult route;
    public final int kind;

    public ActivityTask(MainActivity activity, RouteResult route, int kind) {
        this.activity = activity;
        this.route = route;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LocationServiceConnection connection = ((GalileoApp) activity.getApplication()).locationService();
        switch (kind) {
            case 0:
            case 3:
                connection.setRouteRequest(route);
                return Unit.INSTANCE;
            case 2:
                connection.startNavigation(route);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ActivityTask kind " + kind);
        }
    }
}
