/*
 * Receives the outcome of a route elevation request and keeps the owner's request id current:
 * success clears it and tells the owner's callback, failure replaces it.
 */
package unnamed;

import globus.glmap.GLMapError;
import globus.glroute.GLRouteElevation;

public final class ElevationRouteCallback implements GLRouteElevation.ResultsCallback {
    public final RouteManager owner;
    public final RouteResult routeProvider;

    public ElevationRouteCallback(RouteManager $owner, RouteResult $routeProvider) {
        owner = $owner;
        routeProvider = $routeProvider;
    }

    @Override
    public void onError(GLMapError error) {
        // Retries at once with the same route and stores the new request's id on the owner.
        owner.setElevationRequestId(GLRouteElevation.requestHeightForRoute(routeProvider.getRoute(), new ElevationRetryCallback(owner)));
    }

    @Override
    public void onResult(GLRouteElevation elevation) {
        owner.setElevationRequestId(null);
        owner.callback.onElevationReady(owner.request);
    }


}
