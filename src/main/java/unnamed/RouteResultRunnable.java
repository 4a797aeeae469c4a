package unnamed;

import globus.glroute.GLRoute;
import globus.glroute.GLRouteRequest;

/**
 * A route found for a request, handed to its RouteManager on the main thread: kind 0 from the
 * routing server, 1 from the offline router.
 */
public final class RouteResultRunnable implements Runnable {
    public final RouteManager handler;
    public final GLRouteRequest request;
    public final GLRoute route;
    public final int kind;

    public RouteResultRunnable(RouteManager handler, GLRouteRequest request, GLRoute route, int kind) {
        this.handler = handler;
        this.request = request;
        this.route = route;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            handler.onOnlineRouteResult(request, route, null);
        } else {
            handler.onOfflineRouteResult(request, route, null, null);
        }
    }
}
