package unnamed;

import globus.glroute.GLRoute;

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
}
