package unnamed;

import android.location.Location;

/**
 * The last fix as the screens read it: the location and the values derived from it. Speeds are in
 * meters per second, angles in degrees; NaN where unknown.
 */
public final class LocationHolder {
    public final Location location;
    public final float speed;
    public final float averageSpeed;
    public final float bearing;
    public final float heading;
    public final float accuracy;
    public final double altitude;

    public LocationHolder(Location location, float averageSpeed, float heading) {
        this.location = location;
        this.speed = location.hasSpeed() ? location.getSpeed() : Float.NaN;
        this.bearing = location.hasBearing() ? location.getBearing() : Float.NaN;
        this.accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.NaN;
        this.altitude = location.hasAltitude() ? location.getAltitude() : Double.NaN;
        this.averageSpeed = averageSpeed;
        this.heading = heading;
    }
}
