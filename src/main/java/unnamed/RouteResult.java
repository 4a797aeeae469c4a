package unnamed;

import android.content.Context;

import globus.glroute.GLRoute;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The routes found for a set of waypoints, and which of them is chosen.
 */
public final class RouteResult {
    public final GLRoute[] routes;
    public final RouteWaypoints waypoints;
    public final int routeIndex;

    public RouteResult(GLRoute[] routes, RouteWaypoints waypoints, int routeIndex) {
        this.routes = routes;
        this.waypoints = waypoints;
        this.routeIndex = routeIndex;
    }

    /** The chosen route. */
    public final GLRoute getRoute() {
        return routes[routeIndex];
    }

    /**
     * Keeps the route for LocationService, which reads it back when navigation starts: the
     * waypoints (RouteWaypoints.writeToStream), the chosen route's index and the routes' JSON, in
     * filesDir/navigation_route (NavigationUtils.loadNavigationRoute reads it).
     */
    public final void save(Context context) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(context.getFilesDir(), "navigation_route")))) {
            waypoints.writeToStream(out);
            out.writeInt(routeIndex);
            out.writeInt(routes.length);
            for (GLRoute route : routes) {
                StreamUtils.writeNullableString(out, route.getJson());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
