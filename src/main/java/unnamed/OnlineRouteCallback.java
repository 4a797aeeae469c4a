package unnamed;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapError;
import globus.glroute.GLRoute;
import globus.glroute.GLRouteRequest;

/**
 * Receives the routing server's answer to a RouteManager's request and hands it to the manager on
 * the main thread.
 */
public final class OnlineRouteCallback implements GLRouteRequest.ResultsCallback {
    public final GalileoApp app;
    public final RouteManager handler;
    public final GLRouteRequest request;

    public OnlineRouteCallback(GalileoApp app, RouteManager handler, GLRouteRequest request) {
        this.app = app;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void onError(GLMapError error) {
        app.getMainHandler().post(new RouteErrorRunnable(handler, app, request, error, 0));
    }

    @Override
    public final void onResult(GLRoute route) {
        app.getMainHandler().post(new RouteResultRunnable(handler, request, route, 0));
    }
}
