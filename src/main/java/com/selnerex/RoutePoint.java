/*
 * Route vertex holding a position, a heading and a stop flag. The no-argument constructor leaves
 * the heading as NaN, and equals counts two NaN headings as equal, which Java's == alone never
 * does. The copy constructor copies all four fields.
 */
package com.selnerex;

import java.io.Serializable;

public class RoutePoint implements Serializable {
    public double lat;
    public double lon;
    public double heading;
    public boolean isStop;

    public RoutePoint() {
        heading = Double.NaN;
    }

    public RoutePoint(double lat, double lon, double heading, boolean isStop) {
        this.lat = lat;
        this.lon = lon;
        this.heading = heading;
        this.isStop = isStop;
    }

    /**
     * Copies the coordinates out of the given point instead of keeping a reference to it.
     */
    public RoutePoint(final MapGeoPoint p, double heading, boolean isStop) {
        lat = p.lat;
        lon = p.lon;
        this.heading = heading;
        this.isStop = isStop;
    }

    public RoutePoint(final RoutePoint p) {
        lat = p.lat;
        lon = p.lon;
        heading = p.heading;
        isStop = p.isStop;
    }

    /**
     * Comparison is exact, except that two NaN headings count as equal, so a point equals its
     * own copy.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RoutePoint) {
            RoutePoint p = (RoutePoint) o;
            return isStop == p.isStop && lat == p.lat && lon == p.lon
                    && (heading == p.heading || (Double.isNaN(heading) && Double.isNaN(p.heading)));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Uses only the stop flag and the truncated lat and lon, so two points that differ only in
        // heading still hash alike.
        return ((isStop ? 1 : 0) + (int) lat) & ((((int) lon & 0xFFFF) + 0xFFFE) << 16);
    }
}
