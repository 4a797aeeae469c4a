package unnamed;

import globus.glroute.GLRouteRequest;

/**
 * What a RouteManager reports to its owner (the route planner, navigation, the car screen): the
 * route found for its waypoints, a failure (GLMapErrorResult, or MapInfoResult for a map without
 * routing data), changes of its waypoints and of its pending requests, the route's heights; and
 * where a waypoint that stands for the user's position is.
 */
public interface RouteListener {
    void onRouteResult(GLRouteRequest request, RouteResult result);

    void onRouteFailed(Object failure);

    void onRequestsChanged();

    void onParamsChanged();

    void onElevationReady(GLRouteRequest request);

    LocationHolder getLocationHolder();
}
