package globus.shadows;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Part of the map SDK's native stand-in: the SDK's internal coordinates. Web Mercator over
 * 0..MapPoint.Max (2^30) on both axes, x growing to the east from longitude -180 and y to the
 * north from the projection's southern edge; the equator and meridian 0 are at Max / 2.
 */
public final class Mercator {
    /** Radius of the Web Mercator sphere, in meters. */
    public static final double EARTH_RADIUS = 6378137.0;
    public static final double MAX_LAT = 85.0511287798066;

    private Mercator() {
    }

    public static double x(double lon) {
        return (lon + 180.0) / 360.0 * MapPoint.Max;
    }

    public static double y(double lat) {
        double l = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)));
        return (0.5 + Math.log(Math.tan(Math.PI / 4 + l / 2)) / (2 * Math.PI)) * MapPoint.Max;
    }

    public static double lon(double x) {
        return x / MapPoint.Max * 360.0 - 180.0;
    }

    public static double lat(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp((y / MapPoint.Max - 0.5) * 2 * Math.PI)) - Math.PI / 2);
    }

    public static MapPoint toMap(double lat, double lon, MapPoint out) {
        out.x = x(lon);
        out.y = y(lat);
        return out;
    }

    public static MapGeoPoint toGeo(double x, double y, MapGeoPoint out) {
        out.lat = lat(y);
        out.lon = lon(x);
        return out;
    }

    /** Internal units per meter at internal y. */
    public static double unitsPerMeter(double y) {
        return MapPoint.Max / (2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(lat(y))));
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Distance in meters between two internal points. */
    public static double distance(MapPoint a, MapPoint b) {
        return distance(lat(a.y), lon(a.x), lat(b.y), lon(b.x));
    }

    /** Initial bearing in degrees, clockwise from north, 0..360. */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * The point of segment a-b nearest to p (internal coordinates).
     */
    public static MapPoint nearestOnSegment(MapPoint a, MapPoint b, MapPoint p) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / len));
        return new MapPoint(a.x + t * dx, a.y + t * dy);
    }
}
