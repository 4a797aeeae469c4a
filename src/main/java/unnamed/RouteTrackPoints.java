package unnamed;

import globus.glmap.GLMapTrackData;
import globus.glroute.GLRoutePoint;

/**
 * The points of a straight-line route while navigating (NavigationStatus.updateMap): the current
 * location first, then the route's target points from the current target on. The colour is the
 * line's; the SDK stand-in's point setter takes none.
 */
public final class RouteTrackPoints implements GLMapTrackData.PointsCallback {
    private final LocationHolder location;
    private final int color;
    private final RouteTrackRenderer overlay;
    private final NavigationStatus status;

    public RouteTrackPoints(LocationHolder location, int color, RouteTrackRenderer overlay, NavigationStatus status) {
        this.location = location;
        this.color = color;
        this.overlay = overlay;
        this.status = status;
    }

    @Override
    public void fillData(int index, long track) {
        if (index == 0) {
            GLMapTrackData.setPointDataGeo(track, location.location.getLatitude(), location.location.getLongitude(), index);
            return;
        }
        GLRoutePoint point = overlay.routeSet.getRoute().getTargetPoint(status.currentTargetPointIndex + index - 1);
        GLMapTrackData.setPointDataGeo(track, point.lat, point.lon, index);
    }
}
