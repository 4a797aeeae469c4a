/*
 * During a drag, onDrag turns each display delta into the map's internal units and moves the
 * marker drawable by that amount. reset turns the drawable's final position into latitude and
 * longitude. It then puts a new RoutePoint in place of the dragged item in a copy of the waypoint
 * list, and asks RouteManager to rebuild the route from it. The renderer and the route panel
 * passed to the constructor are used only for that conversion and that update.
 */
package unnamed;

import android.app.Application;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapDrawable;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

import java.util.ArrayList;
import androidx.fragment.app.FragmentActivity;

/**
 * A route point's marker held by a finger (MapToolMode's long press): the marker follows the
 * finger, and when it lets go the point moves there and the route is found again.
 */
public final class MapPanHandler extends FrameUpdater {
    public final GLMapDrawable mapDrawable;
    public final SelneRexRenderer renderer;
    public final RouteSetPanel controller;
    public final RoutePoint item;
    /**
     * Reused as the output buffer of every delta conversion during a drag.
     */
    public final MapPoint tmpPoint;

    public MapPanHandler(GLMapDrawable mapDrawable, SelneRexRenderer renderer, RouteSetPanel controller, RoutePoint item) {
        this.mapDrawable = mapDrawable;
        this.renderer = renderer;
        this.controller = controller;
        this.item = item;
        this.tmpPoint = new MapPoint();
    }

    @Override
    public final void onDrag(float dx, float dy) {
        MapPoint position = this.mapDrawable.getPosition();
        MapPoint mapPoint = this.tmpPoint;
        // The drag deltas are negated before conversion, and the converted delta is then added to
        // the marker's current position.
        position.add(this.renderer.convertDisplayDeltaToInternal(-(double) dx, -(double) dy, mapPoint));
        this.mapDrawable.setPosition(position);
    }

    @Override
    public final void reset() {
        GalileoApp galileoApp;
        RouteSetPanel routeSetPanel = this.controller;
        // reset only proceeds when the host activity is a BaseMapActivity. Otherwise it returns
        // without updating the route. An Application that is not a GalileoApp throws
        // ClassCastException.
        FragmentActivity host = routeSetPanel.host.getHostActivity();
        BaseMapActivity baseMapActivity = null;
        if (host instanceof BaseMapActivity) {
            baseMapActivity = (BaseMapActivity) host;
        }
        if (baseMapActivity != null) {
            Application application = baseMapActivity.getApplication();
            galileoApp = (GalileoApp) application;
        } else {
            galileoApp = null;
        }
        if (galileoApp == null) {
            return;
        }
        MapPoint position = this.mapDrawable.getPosition();
        // Converts the drawable's final internal position into geographic latitude and longitude.
        MapGeoPoint mapGeoPoint = new MapGeoPoint(position);
        RouteManager routeManager = routeSetPanel.routeManager;
        RouteWaypoints routeWaypoints = routeManager.params;
        double lat = mapGeoPoint.lat;
        double lon = mapGeoPoint.lon;
        // Copies the list so the RouteWaypoints currently held by the manager are not changed in
        // place.
        ArrayList arrayList = new ArrayList(routeWaypoints.waypoints);
        int indexOf = arrayList.indexOf(this.item);
        // If the item is no longer in the list, indexOf gives -1 and no point is replaced, but the
        // route is still updated.
        if (indexOf >= 0) {
            arrayList.set(indexOf, new RoutePoint(lat, lon, null, 0, null, 60));
        }
        // The new waypoints keep the old route type, name and a copy of the color, and bit 4 is
        // ORed into the existing flags.
        routeManager.updateRoute(new RouteWaypoints(arrayList, routeWaypoints.routeType, routeWaypoints.flags | 4, new ColorUtils(routeWaypoints.color), routeWaypoints.name), galileoApp);
    }
}
