/*
 * Mutable latitude/longitude pair, convertible from a MapPoint through the native set method;
 * equality compares both values exactly.
 */
package com.selnerex;

import java.io.Serializable;

public class MapGeoPoint implements Serializable {
    public double lat;
    public double lon;

    public MapGeoPoint() {
    }

    public MapGeoPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public MapGeoPoint(MapGeoPoint p) {
        assign(p);
    }

    /**
     * The conversion from planar coordinates happens in native code.
     */
    public MapGeoPoint(MapPoint p) {
        set(p);
    }

    public void assign(final MapGeoPoint p) {
        lat = p.lat;
        lon = p.lon;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MapGeoPoint) {
            MapGeoPoint p = (MapGeoPoint) o;
            return lat == p.lat && lon == p.lon;
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Equal points always hash alike, since the hash uses only the truncated lat and lon.
        return (int) lat & ((((int) lon & 0xFFFF) + 0xFFFF) << 16);
    }

    public native void set(final MapPoint p);
}
