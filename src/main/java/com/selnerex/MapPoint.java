/*
 * Mutable planar point. The add and assign methods change this object in place and return it for
 * chaining, so a.add(b).add(c) moves a itself. Conversion from geographic coordinates happens in
 * native code.
 */
package com.selnerex;

import java.io.Serializable;

public class MapPoint implements Serializable {
    public double x;
    public double y;

    /**
     * Equals 2 to the 30th power.
     */
    public static final int Max = 1073741824;

    public MapPoint() {
    }

    public MapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public MapPoint(final MapGeoPoint p) {
        set(p);
    }

    public MapPoint(final MapPoint p) {
        assign(p);
    }

    public static native MapPoint CreateFromGeoCoordinates(double lat, double lon);

    /**
     * Changes this point rather than returning a new one: (1, 2) plus (3, 4) leaves this at (4,
     * 6).
     */
    public MapPoint add(final MapPoint p) {
        x += p.x;
        y += p.y;
        return this;
    }

    public MapPoint assign(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public MapPoint assign(final MapPoint p) {
        x = p.x;
        y = p.y;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MapPoint) {
            MapPoint p = (MapPoint) o;
            return x == p.x && y == p.y;
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Equal points always hash alike, since the hash uses only the truncated x and y.
        return (int) x & ((((int) y & 0xFFFF) + 0xFFFF) << 16);
    }

    public native void set(final MapGeoPoint p);
}
