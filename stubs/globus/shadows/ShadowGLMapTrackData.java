/*
 * In this stub, track data is only a list of points; mark types, the first-point flag and the
 * renderer passed in are ignored.
 */
package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapTrackData;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * Robolectric shadow standing in for GLMapTrackData's native methods: track data is its list of
 * points (internal coordinates); lengths are in meters.
 */
@Implements(value = GLMapTrackData.class, isInAndroidSdk = false)
public class ShadowGLMapTrackData {
    @RealObject
    private GLMapTrackData real;

    private List<MapPoint> points() {
        return NativeHeap.of(real);
    }

    /**
     * Makes a track of count points and has the callback fill it: fillData(index, track) is
     * called for each index, and the callback sets that point with setPointData(Geo)(track, ...).
     */
    @Implementation
    protected static long createWithCallback(GLMapTrackData.PointsCallback pointsCallback, int count) {
        List<MapPoint> points = new ArrayList<>();
        for (int i = 0; i < count; i++)
            points.add(new MapPoint());
        long track = NativeHeap.put(points);
        for (int i = 0; i < count; i++)
            pointsCallback.fillData(i, track);
        return track;
    }

    /**
     * This stub ignores the data passed in and always makes a track with no points.
     */
    @Implementation
    protected static long createWithData(List<byte[]> revertedData) {
        return NativeHeap.put(new ArrayList<MapPoint>());
    }

    @Implementation
    protected static void setPointDataGeo(long track, double lat, double lon, int index) {
        List<MapPoint> points = NativeHeap.get(track);
        Mercator.toMap(lat, lon, points.get(index));
    }

    @Implementation
    protected static void setPointData(long track, int x, int y, int index) {
        List<MapPoint> points = NativeHeap.get(track);
        points.get(index).assign(x, y);
    }

    @Implementation
    protected double calculateLength() {
        List<MapPoint> points = points();
        double length = 0;
        for (int i = 1; i < points.size(); i++)
            length += Mercator.distance(points.get(i - 1), points.get(i));
        return length;
    }

    @Implementation
    protected GLMapBBox getBBox() {
        GLMapBBox box = new GLMapBBox();
        for (MapPoint p : points())
            box.addPoint(p);
        return box;
    }

    @Implementation
    protected int getByteCount() {
        return points().size() * 16;
    }

    /** The point lying distance meters along the track from its start; null past its end. */
    @Implementation
    protected MapPoint pointAtLineDistance(double distance) {
        List<MapPoint> points = points();
        if (points.isEmpty() || distance < 0)
            return null;
        for (int i = 1; i < points.size(); i++) {
            MapPoint a = points.get(i - 1), b = points.get(i);
            double d = Mercator.distance(a, b);
            if (distance <= d) {
                double t = d == 0 ? 0 : distance / d;
                return new MapPoint(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
            }
            distance -= d;
        }
        return distance == 0 ? new MapPoint(points.get(points.size() - 1)) : null;
    }

    /**
     * How far along the track (meters from its start) the track passes nearest to point; NaN when
     * it passes farther than distanceBase (internal units). lastPointOut gets that nearest point.
     */
    @Implementation
    protected double lineDistanceToPoint(MapPoint point, MapPoint lastPointOut, double distanceBase) {
        List<MapPoint> points = points();
        double along = 0, bestAlong = Double.NaN, best = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            MapPoint a = points.get(i);
            MapPoint p = i + 1 < points.size() ? Mercator.nearestOnSegment(a, points.get(i + 1), point) : new MapPoint(a);
            if (p.distance(point) < best) {
                best = p.distance(point);
                bestAlong = along + Mercator.distance(a, p);
                lastPointOut.assign(p.x, p.y);
            }
            if (i + 1 < points.size())
                along += Mercator.distance(a, points.get(i + 1));
        }
        return best <= distanceBase ? bestAlong : Double.NaN;
    }

    /**
     * This stub does not use the renderer; the limit is checked in meters between the two points.
     */
    @Implementation
    protected MapPoint findNearestPoint(SelneRexRenderer renderer, MapPoint mapPoint, double maxMeters) {
        List<MapPoint> points = points();
        MapPoint best = null;
        for (int i = 0; i < points.size(); i++) {
            MapPoint p = i + 1 < points.size() ? Mercator.nearestOnSegment(points.get(i), points.get(i + 1), mapPoint)
                    : new MapPoint(points.get(i));
            if (best == null || p.distance(mapPoint) < best.distance(mapPoint))
                best = p;
        }
        return best == null || Mercator.distance(best, mapPoint) > maxMeters ? null : best;
    }

    /**
     * This stub drops markType and isFirst, so the copy holds plain points only.
     */
    @Implementation
    protected GLMapTrackData copyTrackAndAddPoint(double x, double y, int markType, boolean isFirst) {
        List<MapPoint> points = new ArrayList<>();
        for (MapPoint p : points())
            points.add(new MapPoint(p));
        points.add(new MapPoint(x, y));
        return new GLMapTrackData(NativeHeap.put(points));
    }

    @Implementation
    protected GLMapTrackData copyTrackAndAddGeoPoint(double lat, double lon, int markType, boolean isFirst) {
        return copyTrackAndAddPoint(Mercator.x(lon), Mercator.y(lat), markType, isFirst);
    }
}
