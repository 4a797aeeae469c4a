package globus.glroute;

/**
 * Stand-in for the routing SDK's missing GLRoutePoint: a point a route must pass, with an
 * optional heading (NaN when unknown) and its type (0 a stop, 3 a pass-through point).
 */
public class GLRoutePoint {
    public double lat;
    public double lon;
    public double heading;
    public final int type;

    public GLRoutePoint(double lat, double lon, double heading, int type) {
        this.lat = lat;
        this.lon = lon;
        this.heading = heading;
        this.type = type;
    }
}
