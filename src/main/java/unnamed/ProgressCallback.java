/*
 * Handles a menu item chosen for one waypoint. Only item id 2 acts: it takes the navigation
 * controller's current route parameters, removes the waypoint and sets the result as the new
 * route.
 */
package unnamed;

import android.app.Activity;

import com.garvobex.galileo.GalileoApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * kind 18: the menu of a waypoint tapped during route planning (MapGestureHandler.handleMapTap):
 * item 2 removes the waypoint from the route being navigated.
 */
public final class ProgressCallback implements Function2<Object, Object, Unit> {
    public final Activity activity;
    public final RoutePoint waypoint;
    public final int kind;

    public ProgressCallback(Activity activity, RoutePoint waypoint, int kind) {
        this.activity = activity;
        this.waypoint = waypoint;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object popup, Object id) {
        // Any other id returns without touching the route. The id is cast to Integer, so it must
        // be a boxed int.
        if ((Integer) id != 2) {
            return Unit.INSTANCE;
        }
        LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
        RouteWaypoints params = navigation.navigationParams;
        // When no route parameters are set, there is nothing to remove from.
        if (params != null) {
            navigation.setRouteParams(params.removeWaypoint(waypoint), null);
        }
        return Unit.INSTANCE;
    }
}
