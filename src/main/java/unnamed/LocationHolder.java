package unnamed;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fix as the location service hands it to the screens: the location and the values the
 * service derived from it (smoothed speed and altitude, the average speed of the trip). Speeds are
 * in meters per second, angles in degrees; NaN where unknown.
 */
public final class LocationHolder implements Parcelable {
    public final Location location;
    public final float bearing;
    public final float speed;
    public final float averageSpeed;
    public final float altitude;
    public final float accuracy;

    public LocationHolder(Location location, float bearing, float speed, float averageSpeed, float altitude) {
        this.location = location;
        this.bearing = bearing;
        this.speed = speed;
        this.averageSpeed = averageSpeed;
        this.altitude = altitude;
        this.accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.NaN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(location, flags);
        out.writeFloat(bearing);
        out.writeFloat(speed);
        out.writeFloat(averageSpeed);
        out.writeFloat(altitude);
    }

    public static final Creator<LocationHolder> CREATOR = new Creator<LocationHolder>() {
        @Override
        public LocationHolder createFromParcel(Parcel in) {
            Location location = in.readParcelable(Location.class.getClassLoader());
            return new LocationHolder(location, in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public LocationHolder[] newArray(int size) {
            return new LocationHolder[size];
        }
    };
}
