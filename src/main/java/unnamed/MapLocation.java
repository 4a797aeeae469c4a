package unnamed;

import globus.glmap.MapPoint;

/**
 * Where the map shows the user while navigating (NavigationStatus.getMapLocation): the position,
 * snapped to the route when on it, and the bearing.
 */
public final class MapLocation {
    public final MapPoint point;
    public final float bearing;

    public MapLocation(MapPoint point, float bearing) {
        this.point = point;
        this.bearing = bearing;
    }
}
