package unnamed;

import globus.glmap.GLMapBBox;

/**
 * The route overview (the car map's route button): the box of the route ahead that the
 * navigation service answered (ViewportChangeListener) opens the route's alternatives on the
 * car map, on the main thread.
 */
public final class ViewportUpdate implements Runnable {
    public final AndroidAutoScreen host;
    public final RouteResult route;
    public final GLMapBBox bbox;

    public ViewportUpdate(AndroidAutoScreen host, RouteResult route, double x, double y, double width, double height) {
        this.host = host;
        this.route = route;
        this.bbox = new GLMapBBox(x, y, width, height);
    }

    @Override
    public final void run() {
        host.getScreenManager().push(new RouteListScreen(host, route, bbox));
    }
}
