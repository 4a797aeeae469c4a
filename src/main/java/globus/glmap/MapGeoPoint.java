/*
 * Holds a mutable latitude/longitude pair that converts to and from MapPoint and measures bearing
 * and distance through native methods.
 */
package globus.glmap;

import java.io.Serializable;

public class MapGeoPoint implements Serializable {
    public MapGeoPoint() {
    }

    public MapGeoPoint(double _lat, double _lon) {
        lat = _lat;
        lon = _lon;
    }

    public MapGeoPoint(MapGeoPoint p) {
        assign(p);
    }

    public MapGeoPoint(MapPoint p) {
        set(p);
    }

    public void assign(MapGeoPoint p) {
        lat = p.lat;
        lon = p.lon;
    }

    public native double bearingAngle(double lat, double lon);

    public native double bearingAngleToGeoPoint(MapGeoPoint p);

    public native double distance(double lat, double lon);

    public double distanceToGeoPoint(MapGeoPoint p) {
        return distance(p.lat, p.lon);
    }

    public native double distanceToPoint(MapPoint p);

    @Override
    public boolean equals(Object other) {
        if (other instanceof MapGeoPoint) {
            MapGeoPoint o = (MapGeoPoint)other;
            // Compares coordinates exactly, with no tolerance.
            return lat == o.lat && lon == o.lon;
        } else return false;
    }

    @Override
    public int hashCode() {
        // Truncates each coordinate to an int and packs lat into the low 16 bits and lon into the
        // high 16, so lat 55.7 and lon 37.6 give 0x00250037. Points that are equal under equals
        // get the same hash.
        return (int)lat & 0xffff | ((int)lon << 16) & 0xffff0000;
    }

    public native void set(MapPoint p);

    private static final long serialVersionUID = 1L;
    public double lat;
    public double lon;
}
