/*
 * Holds a mutable x/y point. add and assign change it in place and return the same object so calls
 * can chain, distance is plain Euclidean, and conversion from geographic coordinates goes through
 * native methods.
 */
package globus.glmap;

import java.io.Serializable;

public class MapPoint implements Serializable {
    public MapPoint() {
    }

    public MapPoint(MapGeoPoint p) {
        set(p);
    }

    public MapPoint(MapPoint p) {
        assign(p);
    }

    public MapPoint(double _x, double _y) {
        x = _x;
        y = _y;
    }

    public MapPoint add(double dx, double dy) {
        x += dx;
        y += dy;
        // Returns this rather than a copy, so a.add(b) changes a.
        return this;    
    }

    public MapPoint add(MapPoint p) {
        return add(p.x, p.y);
    }

    public MapPoint assign(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public MapPoint assign(MapPoint p) {
        x = p.x;
        y = p.y;
        return this;
    }

    public double distance(double _x, double _y) {
        // Math.hypot avoids overflow in the squared terms; the distance from (0,0) to (3,4) is 5.
        return Math.hypot(x - _x, y - _y);
    }

    public double distance(MapPoint p) {
        return distance(p.x, p.y);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof MapPoint) {
            MapPoint o = (MapPoint)other;
            return x == o.x && y == o.y;
        } else return false;
    }

    public static native MapPoint CreateFromGeoCoordinates(double lat, double lon);

    @Override
    public int hashCode() {
        // Uses the same packing as MapGeoPoint, with the truncated x in the low 16 bits and the
        // truncated y in the high 16.
        return (int)x & 0xffff | ((int)y << 16) & 0xffff0000;
    }

    public native void set(MapGeoPoint p);

    public native void setLatLon(double lat, double lon);

    public static final int Max = 0x40000000;
    private static final long serialVersionUID = 1L;
    public double x;
    public double y;
}
