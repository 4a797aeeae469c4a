package unnamed;

/**
 * A route in the details sheet (the route planner, RouteSetPanel): its waypoints and the route
 * found through them, or null while there is none.
 */
public final class PlaceDetails extends DetailsData {
    public final RouteWaypoints waypoints;
    public final RouteResult route;

    public PlaceDetails(RouteWaypoints waypoints, RouteResult route) {
        this.waypoints = waypoints;
        this.route = route;
    }
}
