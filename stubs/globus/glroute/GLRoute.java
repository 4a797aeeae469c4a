package globus.glroute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import globus.glmap.GLMapTrackData;
import globus.glmap.MapGeoPoint;

/**
 * Stand-in for the routing SDK's missing GLRoute. Without the routing engine and its road data a
 * route is the straight way through its target points: one leg between each two of them, leg
 * lengths on the sphere, durations from the usual speed of the way of travel, and one maneuver at
 * each target point. It has no height data and no alternates.
 */
public class GLRoute {
    private final GLRoutePoint[] points;
    private final String costing;
    private final double speed;
    private final GLRouteManeuver[] maneuvers;

    GLRoute(GLRoutePoint[] points, String costing, double speed) {
        this.points = points;
        this.costing = costing;
        this.speed = speed;
        maneuvers = new GLRouteManeuver[points.length];
        for (int i = 0; i < points.length; i++)
            maneuvers[i] = new GLRouteManeuver(this, i);
    }

    /** Reads a route from the JSON of a route request (points and costing). Null when it cannot. */
    public static GLRoute ParseFromJSON(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("points");
            GLRoutePoint[] points = new GLRoutePoint[array.length()];
            for (int i = 0; i < points.length; i++) {
                JSONObject p = array.getJSONObject(i);
                points[i] = new GLRoutePoint(p.getDouble("lat"), p.getDouble("lon"),
                        p.optDouble("heading", Double.NaN), p.optInt("type", 0));
            }
            return points.length < 2 ? null
                    : new GLRoute(points, object.getString("costing"), object.getDouble("speed"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The route as JSON (its points, costing and speed), as ParseFromJSON reads it. */
    public String getJson() {
        try {
            JSONArray array = new JSONArray();
            for (GLRoutePoint p : points) {
                JSONObject point = new JSONObject().put("lat", p.lat).put("lon", p.lon).put("type", p.type);
                if (!Double.isNaN(p.heading))
                    point.put("heading", p.heading);
                array.put(point);
            }
            return new JSONObject().put("points", array).put("costing", costing).put("speed", speed).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public GLRoute[] getAlternates() {
        return new GLRoute[0];
    }

    public int getNumberOfLegs() {
        return points.length - 1;
    }

    /** Meters */
    public double getLengthOfLeg(int leg) {
        GLRoutePoint a = points[leg], b = points[leg + 1];
        return new MapGeoPoint(a.lat, a.lon).distance(b.lat, b.lon);
    }

    /** Seconds */
    public double getDurationOfLeg(int leg) {
        return getLengthOfLeg(leg) / speed;
    }

    public double getLength() {
        double length = 0;
        for (int leg = 0; leg < getNumberOfLegs(); leg++)
            length += getLengthOfLeg(leg);
        return length;
    }

    public double getDuration() {
        return getLength() / speed;
    }

    /** Elevations along the route; none without elevation data. */
    public Object getHeightData() {
        return null;
    }

    /** The route's line as track data in the given colour. */
    public GLMapTrackData getTrackData(int color) {
        return new GLMapTrackData((index, track) ->
                GLMapTrackData.setPointDataGeo(track, points[index].lat, points[index].lon, index), points.length);
    }

    public int getNumberOfTargetPoints() {
        return points.length;
    }

    public GLRoutePoint getTargetPoint(int index) {
        return points[index];
    }

    public GLRouteManeuver[] getManeuvers() {
        return maneuvers.clone();
    }

    public GLRouteManeuver getNextManeuver(GLRouteManeuver maneuver) {
        int next = maneuver.getIndex() + 1;
        return next < maneuvers.length ? maneuvers[next] : null;
    }

    public GLRouteManeuver getPreviousManeuver(GLRouteManeuver maneuver) {
        int previous = maneuver.getIndex() - 1;
        return previous >= 0 ? maneuvers[previous] : null;
    }

    public GLRouteManeuver getLastManeuver() {
        return maneuvers[maneuvers.length - 1];
    }

    /**
     * The announcement said ahead of a maneuver distance meters away: "In 300 meters, turn
     * left." Null without an announcement.
     */
    public String getApproachAlert(String announcement, double distance) {
        if (announcement == null || announcement.isEmpty())
            return null;
        String ahead = distance < 1000 ? Math.round(distance / 10) * 10 + " meters"
                : String.format(java.util.Locale.US, "%.1f kilometers", distance / 1000);
        return "In " + ahead + ", " + Character.toLowerCase(announcement.charAt(0)) + announcement.substring(1);
    }

    /** The route's target points as geographic points. */
    List<MapGeoPoint> geoPoints() {
        List<MapGeoPoint> result = new ArrayList<>();
        for (GLRoutePoint p : points)
            result.add(new MapGeoPoint(p.lat, p.lon));
        return result;
    }
}
