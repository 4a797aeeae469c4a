package unnamed;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapError;
import globus.glroute.GLRouteRequest;

/**
 * A failed request, handed to its RouteManager on the main thread: kind 0 from the routing server,
 * 1 from the offline router; kind 3 is an optimized request that went online only, which is then
 * asked of the offline router.
 */
public final class RouteErrorRunnable implements Runnable {
    public final RouteManager handler;
    public final GalileoApp app;
    public final GLRouteRequest request;
    public final GLMapError error;
    public final int kind;

    public RouteErrorRunnable(RouteManager handler, GalileoApp app, GLRouteRequest request, GLMapError error, int kind) {
        this.handler = handler;
        this.app = app;
        this.request = request;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            handler.onOnlineRouteResult(request, null, error);
        } else if (kind == 1) {
            handler.onOfflineRouteResult(request, null, error, null);
        } else if (handler.request == request && handler.onlineRequestId != null) {
            handler.onlineRequestId = null;
            handler.callback.onRequestsChanged();
            handler.requestOfflineRoute(app, request, handler.params);
        }
    }
}
