package globus.glroute;

import globus.glmap.GLMapBBox;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Stand-in for the routing SDK's missing GLRouteTracker: follows a location along the current
 * route (its straight legs, see GLRoute). Each update finds the nearest place on the route, and
 * from it the progress, the distances left, the bearing and the next maneuver. A location more
 * than 50 meters from the route is off it.
 */
public class GLRouteTracker {
    private static final double ON_ROUTE_METERS = 50;

    private final GLRoute[] routes;
    private final int currentRoute;
    private int currentTargetPointIndex = -1;
    private int leg;
    private double legFraction;
    private double distanceFromRoute = Double.NaN;
    private MapPoint locationOnRoute;

    public GLRouteTracker(GLRoute[] routes, int routeIndex) {
        this.routes = routes;
        this.currentRoute = routeIndex;
    }

    private GLRoute route() {
        return routes[currentRoute];
    }

    private MapPoint point(int index) {
        GLRoutePoint p = route().getTargetPoint(index);
        return new MapPoint(new MapGeoPoint(p.lat, p.lon));
    }

    /** Returns the next maneuver ahead, or null when the route has no legs. */
    public GLRouteManeuver updateLocation(double lat, double lon, double course) {
        if (route().getNumberOfLegs() < 1)
            return null;
        MapPoint location = new MapPoint(new MapGeoPoint(lat, lon));
        double best = Double.MAX_VALUE;
        for (int i = 0; i < route().getNumberOfLegs(); i++) {
            MapPoint a = point(i), b = point(i + 1);
            double dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((location.x - a.x) * dx + (location.y - a.y) * dy) / len));
            MapPoint p = new MapPoint(a.x + t * dx, a.y + t * dy);
            double d = new MapGeoPoint(p).distanceToGeoPoint(new MapGeoPoint(lat, lon));
            if (d < best) {
                best = d;
                leg = i;
                legFraction = t;
                locationOnRoute = p;
            }
        }
        distanceFromRoute = best;
        if (isOnRoute())
            currentTargetPointIndex = Math.max(currentTargetPointIndex, leg + 1);
        return route().getManeuvers()[leg + 1];
    }

    public boolean isOnRoute() {
        return distanceFromRoute <= ON_ROUTE_METERS;
    }

    /** Whether the location went past where the given alternative leaves the route; there are none. */
    public boolean didPassRoute(int route) {
        return false;
    }

    public int getCurrentRoute() {
        return currentRoute;
    }

    public int getCurrentTargetPointIndex() {
        return currentTargetPointIndex;
    }

    public void setCurrentTargetPointIndex(int index) {
        currentTargetPointIndex = index;
    }

    public double getDistanceFromRoute() {
        return distanceFromRoute;
    }

    public MapPoint getLocationOnRoute() {
        return locationOnRoute;
    }

    /** Degrees clockwise from north along the current leg. */
    public double getBearingAngleOnRoute() {
        GLRoutePoint a = route().getTargetPoint(leg), b = route().getTargetPoint(leg + 1);
        return new MapGeoPoint(a.lat, a.lon).bearingAngle(b.lat, b.lon);
    }

    /** Point index along the route, with the fraction of the current leg. */
    public double getProgressIndex() {
        return leg + legFraction;
    }

    public double getDistanceToNextManeuver() {
        return route().getLengthOfLeg(leg) * (1 - legFraction);
    }

    public double getRemainingDistance() {
        double distance = getDistanceToNextManeuver();
        for (int i = leg + 1; i < route().getNumberOfLegs(); i++)
            distance += route().getLengthOfLeg(i);
        return distance;
    }

    public double getDistanceToLastPoint() {
        return getRemainingDistance();
    }

    public double getRemainingDuration() {
        double length = route().getLength();
        return length == 0 ? 0 : route().getDuration() * getRemainingDistance() / length;
    }

    /** Sets bbox to the part of the route lying within meters ahead of the location, and returns it. */
    public GLMapBBox bboxForSegment(GLMapBBox bbox, double meters) {
        bbox.clear();
        if (locationOnRoute == null)
            return bbox;
        bbox.addPoint(locationOnRoute);
        double left = meters;
        MapPoint from = locationOnRoute;
        for (int i = leg + 1; i < route().getNumberOfTargetPoints() && left > 0; i++) {
            MapPoint to = point(i);
            double d = new MapGeoPoint(from).distanceToPoint(to);
            double t = d <= left || d == 0 ? 1 : left / d;
            bbox.addPoint(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
            left -= d;
            from = to;
        }
        return bbox;
    }
}
