package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;
import globus.glmap.SelneRexRenderer;

/**
 * The route mode stopped following the location (MapGestureHandler.toggleLocation): the
 * navigation service answers with the box of the route ahead, and the map shows all of it.
 */
public final class LocationRequestCallback extends ViewportListenerBase {
    public final MainActivity activity;
    public final MapOverlayManager controller;
    public final MapGestureHandler mode;

    public LocationRequestCallback(MainActivity activity, MapOverlayManager controller, MapGestureHandler mode) {
        this.activity = activity;
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onViewportChanged(double x, double y, double width, double height) {
        // The service may answer from its binder thread; the map is moved on the main thread.
        ((GalileoApp) activity.getApplication()).getMainHandler().post(() -> {
            if (mode.detached) {
                return;
            }
            GLMapBBox box = new GLMapBBox(x, y, width, height);
            SelneRexRenderer renderer = controller.renderer;
            renderer.animate(animation -> {
                renderer.setMapCenter(box.center());
                renderer.setMapZoom(renderer.mapZoomForBBox(box));
            });
        });
    }
}
