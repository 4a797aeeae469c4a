package globus.glroute;

import java.util.List;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Stand-in for the routing SDK's missing GLRouteManeuver: what to do at a target point of a
 * straight route (see GLRoute) - start, turn by the angle between the legs, or arrive. Types
 * follow the Valhalla maneuver types. No lane data.
 */
public class GLRouteManeuver {
    static final int START = 1, DESTINATION = 4, CONTINUE = 8, SLIGHT_RIGHT = 9, RIGHT = 10, SHARP_RIGHT = 11,
            SHARP_LEFT = 14, LEFT = 15, SLIGHT_LEFT = 16;
    private static final String[] DIRECTIONS = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};

    private final GLRoute route;
    private final int index;

    GLRouteManeuver(GLRoute route, int index) {
        this.route = route;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    private double bearing(int leg) {
        List<MapGeoPoint> points = route.geoPoints();
        return points.get(leg).bearingAngleToGeoPoint(points.get(leg + 1));
    }

    public int getType() {
        if (index == 0)
            return START;
        if (index == route.getNumberOfTargetPoints() - 1)
            return DESTINATION;
        double turn = ((bearing(index) - bearing(index - 1)) % 360 + 540) % 360 - 180;
        if (Math.abs(turn) < 10)
            return CONTINUE;
        if (turn > 0)
            return turn < 45 ? SLIGHT_RIGHT : turn < 135 ? RIGHT : SHARP_RIGHT;
        return turn > -45 ? SLIGHT_LEFT : turn > -135 ? LEFT : SHARP_LEFT;
    }

    /** Meters to the next maneuver. */
    public double getLength() {
        return index < route.getNumberOfLegs() ? route.getLengthOfLeg(index) : 0;
    }

    public MapPoint getStartPoint() {
        return new MapPoint(route.geoPoints().get(index));
    }

    /** The route's line around the maneuver: the points before and after it. */
    public MapPoint[] getLine() {
        List<MapGeoPoint> points = route.geoPoints();
        int from = Math.max(0, index - 1), to = Math.min(points.size() - 1, index + 1);
        MapPoint[] line = new MapPoint[to - from + 1];
        for (int i = from; i <= to; i++)
            line[i - from] = new MapPoint(points.get(i));
        return line;
    }

    /** Position of the maneuver's point in getLine(). */
    public int getLineStartIndex() {
        return index > 0 ? 1 : 0;
    }

    public String getShortInstruction() {
        switch (getType()) {
            case START:
                return "Head " + DIRECTIONS[(int) Math.round(bearing(0) / 45) % 8];
            case DESTINATION:
                return "Arrive at your destination";
            case CONTINUE:
                return "Continue";
            case SLIGHT_RIGHT:
                return "Bear right";
            case RIGHT:
                return "Turn right";
            case SHARP_RIGHT:
                return "Make a sharp right";
            case SLIGHT_LEFT:
                return "Bear left";
            case LEFT:
                return "Turn left";
            default:
                return "Make a sharp left";
        }
    }

    public String getTransitionInstruction() {
        return getShortInstruction() + ".";
    }

    public String getVerbalPreTransitionInstruction() {
        return getShortInstruction() + ".";
    }

    public String getVerbalTransitionInstruction() {
        return getShortInstruction() + ".";
    }

    public String getVerbalPostTransitionInstruction() {
        return getType() == DESTINATION ? null
                : "Continue for " + Math.round(getLength()) + " meters.";
    }

    public int getLanesCount() {
        return 0;
    }

    public int getTurnDirectionsAtLane(int lane) {
        return 0;
    }

    public int getValidTurnAtLane(int lane) {
        return 0;
    }

    public int getActiveTurnAtLane(int lane) {
        return 0;
    }
}
