package unnamed;

import android.content.Context;
import android.location.Location;

import com.garvobex.GalileoPro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapGeoPoint;

/**
 * One waypoint of a route: its coordinates, name, ordinal among the via points, whether it stands
 * for the user's current location, and an optional geometry (the map object it was picked from).
 * A placeholder is an empty slot (start, via or finish) whose coordinates are NaN.
 */
public final class RoutePoint {
    /** Empty slots of a route being edited; their ordinals tell the route points list which slot it is. */
    public static final RoutePoint START_PLACEHOLDER = new RoutePoint(Double.NaN, Double.NaN, null, Integer.MIN_VALUE + 2, false, null);
    public static final RoutePoint VIA_PLACEHOLDER = new RoutePoint(Double.NaN, Double.NaN, null, Integer.MIN_VALUE + 1, false, null);
    public static final RoutePoint END_PLACEHOLDER = new RoutePoint(Double.NaN, Double.NaN, null, Integer.MIN_VALUE, false, null);
    /** A point with no place. */
    public static final RoutePoint EMPTY = new RoutePoint(Double.NaN, Double.NaN, null, 0, false, null);

    public final double latitude;
    public final double longitude;
    public final String name;
    public final int ordinal;
    public final boolean isLocationPoint;
    public final GLMapVectorObject geometry;

    public RoutePoint(double latitude, double longitude, String name, int ordinal, boolean isLocationPoint, GLMapVectorObject geometry) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.ordinal = ordinal;
        this.isLocationPoint = isLocationPoint;
        this.geometry = geometry;
    }

    /** A plain named point. */
    public RoutePoint(double latitude, double longitude, String name) {
        this(latitude, longitude, name, 0, false, null);
    }

    /**
     * Kotlin's defaults form: mask bit 2 (value 4) drops the name, 8 the ordinal, 16 the location
     * flag and 32 the geometry. Callers pass 56 (name given) or 60 (coordinates only).
     */
    public RoutePoint(double latitude, double longitude, String name, int ordinal, Object geometry, int mask) {
        this(latitude, longitude, (mask & 4) != 0 ? null : name, (mask & 8) != 0 ? 0 : ordinal, false,
                (mask & 32) != 0 ? null : (GLMapVectorObject) geometry);
    }

    /** Set while navigating once the route has passed the point (the navigation tracker sets it). */
    public boolean reached;

    public boolean isReached() {
        return reached;
    }

    public boolean isPlaceholder() {
        return Double.isNaN(latitude) || Double.isNaN(longitude);
    }

    public static RoutePoint copy(RoutePoint point) {
        return new RoutePoint(point.latitude, point.longitude, point.name, point.ordinal, point.isLocationPoint, point.geometry);
    }

    /**
     * Kotlin's copy with defaults: a name is taken when mask bit 4 is clear, and the location
     * flag is kept only when mask bit 16 is set, so a copy with a new name is a plain point.
     */
    public static RoutePoint copy(RoutePoint point, String name, int ordinal, int mask) {
        return new RoutePoint(point.latitude, point.longitude, (mask & 4) != 0 ? point.name : name,
                (mask & 8) != 0 ? point.ordinal : ordinal, (mask & 16) != 0 && point.isLocationPoint, point.geometry);
    }

    /** The point as a JSON string; {@link #decode} reads it back. */
    public static String encode(RoutePoint point) {
        try {
            JSONObject json = new JSONObject();
            // JSON has no NaN: a placeholder's coordinates are left out and read back as NaN.
            if (!point.isPlaceholder()) {
                json.put("lat", point.latitude);
                json.put("lon", point.longitude);
            }
            json.put("name", point.name);
            json.put("ordinal", point.ordinal);
            json.put("location", point.isLocationPoint);
            if (point.geometry != null) {
                json.put("geometry", point.geometry.asGeoJSON());
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Returns null for null or unreadable text. */
    public static RoutePoint decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            GLMapVectorObject geometry = null;
            String geoJson = json.optString("geometry", null);
            if (geoJson != null) {
                Object parsed = GLMapVectorObject.createFromGeoJSONOrError(geoJson);
                if (parsed instanceof GLMapVectorObjectList && ((GLMapVectorObjectList) parsed).size() == 1L) {
                    geometry = ((GLMapVectorObjectList) parsed).get(0L);
                }
            }
            return new RoutePoint(json.optDouble("lat", Double.NaN), json.optDouble("lon", Double.NaN),
                    json.isNull("name") ? null : json.optString("name"), json.optInt("ordinal"),
                    json.optBoolean("location"), geometry);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Decimal degrees, the name of a point that has no other. */
    public static String describeCoordinates(double latitude, double longitude) {
        return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
    }

    /** A point at the map object, named after it (or its coordinates), carrying it as geometry. */
    public static RoutePoint placeFromVectorObject(GLMapVectorObject object) {
        MapGeoPoint point = new MapGeoPoint(object.point());
        GLMapValue nameValue = object.valueForKey("name");
        String name = nameValue != null ? nameValue.getString() : null;
        if (name == null) {
            name = describeCoordinates(point.lat, point.lon);
        }
        return new RoutePoint(point.lat, point.lon, name, 0, false, object);
    }

    /** The user's position as a route point, or null while there is no fix. */
    public static RoutePoint currentLocationPlace(LocationHolder holder, Context context) {
        Location location = holder != null ? holder.location : null;
        if (location == null) {
            return null;
        }
        return new RoutePoint(location.getLatitude(), location.getLongitude(), context.getString(R.string.my_location), 0, true, null);
    }

    /**
     * A value: equal coordinates (NaN equal to NaN), name, ordinal, location flag and geometry. The
     * route sheet finds the navigation's target (decoded from the service's status) in the route's
     * waypoints this way.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoutePoint)) {
            return false;
        }
        RoutePoint point = (RoutePoint) other;
        return Double.compare(latitude, point.latitude) == 0 && Double.compare(longitude, point.longitude) == 0
                && java.util.Objects.equals(name, point.name) && ordinal == point.ordinal
                && isLocationPoint == point.isLocationPoint && java.util.Objects.equals(geometry, point.geometry);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(latitude, longitude, name, ordinal, isLocationPoint, geometry);
    }
}
