package unnamed;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapError;
import globus.glroute.GLRoute;
import globus.glroute.GLRouteRequest;

/**
 * Receives the routing server's answer to a RouteManager's request and hands it to the manager on
 * the main thread; an error goes to RouteErrorRunnable's errorKind: 3 (the optimized request, which
 * then asks the offline router) or 0 (the online request beside the offline one).
 */
public final class RouteCallback implements GLRouteRequest.ResultsCallback {
    public final GalileoApp app;
    public final RouteManager handler;
    public final GLRouteRequest request;
    public final int errorKind;

    public RouteCallback(GalileoApp galileoApp, RouteManager routeManager, GLRouteRequest gLRouteRequest) {
        this(galileoApp, routeManager, gLRouteRequest, 3);
    }

    public RouteCallback(GalileoApp galileoApp, RouteManager routeManager, GLRouteRequest gLRouteRequest, int errorKind) {
        this.app = galileoApp;
        this.handler = routeManager;
        this.request = gLRouteRequest;
        this.errorKind = errorKind;
    }

    @Override // globus.glroute.GLRouteRequest.ResultsCallback
    public final void onError(GLMapError gLMapError) {
        // getClass fails fast with NullPointerException on a null error before anything is posted.
        gLMapError.getClass();
        final GalileoApp galileoApp = this.app;
        // Error handling is posted to the app handler rather than run here, so RouteManager sees
        // it on that handler's thread and not on the routing callback's thread.
        galileoApp.getMainHandler().post(new RouteErrorRunnable(this.handler, galileoApp, this.request, gLMapError, this.errorKind));
    }

    @Override // globus.glroute.GLRouteRequest.ResultsCallback
    public final void onResult(GLRoute gLRoute) {
        gLRoute.getClass();
        this.app.getMainHandler().post(new RouteResultRunnable(this.handler, this.request, gLRoute, 0));
    }
}
