package unnamed;

import com.garvobex.galileo.services.LocationService;

/**
 * New route parameters and target for the running navigation (LocationServiceStub.updateRouteParams,
 * on the service's main thread): the tracker takes them and routes again from the current location.
 * Moved out of DispatchTask (its type 6) unchanged but for names.
 */
public final class RouteParamsTask implements Runnable {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public RouteParamsTask(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        LocationService locationService = (LocationService) this.primary;
        RouteWaypoints routeWaypoints = (RouteWaypoints) this.secondary;
        RoutePoint routePoint = (RoutePoint) this.tertiary;
        // Without an active navigator the task does nothing.
        NavigationTracker navigationTracker = locationService.navigator;
        if (navigationTracker != null) {
            navigationTracker.waypoints = routeWaypoints;
            navigationTracker.status.setTargetPoint(routePoint);
            // indexOf returns -1 when the point is not among the requested waypoints. The
            // target index is then left as it was, but the reroute still runs.
            int index = navigationTracker.routeResult.waypoints.waypoints.indexOf(routePoint);
            if (index >= 0) {
                navigationTracker.tracker.setCurrentTargetPointIndex(index);
            }
            navigationTracker.reroute();
            return;
        }
        return;
    }
}
