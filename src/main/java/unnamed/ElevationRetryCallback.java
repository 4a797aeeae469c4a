package unnamed;

import globus.glmap.GLMapError;
import globus.glroute.GLRouteElevation;

/**
 * The second height request for a route (ElevationRouteCallback asks again after a failure): a
 * result is reported like the first one's; a second failure ends the request.
 */
public final class ElevationRetryCallback implements GLRouteElevation.ResultsCallback {
    public final RouteManager owner;

    public ElevationRetryCallback(RouteManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(GLMapError error) {
        owner.setElevationRequestId(null);
    }

    @Override
    public void onResult(GLRouteElevation elevation) {
        owner.setElevationRequestId(null);
        owner.callback.onElevationReady(owner.request);
    }
}
