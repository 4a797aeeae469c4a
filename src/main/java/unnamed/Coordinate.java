/*
 * Immutable latitude and longitude pair, validated on construction and compared by exact float
 * values.
 */
package unnamed;

public final class Coordinate implements ValueType {
    public final float latitude;
    public final float longitude;

    public Coordinate(float latitude, float longitude) {
        super();
        boolean valid = true;
        // Bounds are inclusive, so 90 and -180 pass while 90.5 fails; NaN fails every comparison
        // and is rejected too.
        if(!(latitude >= -90f && latitude <= 90f && longitude >= -180f && longitude <= 180f)) {
            valid = false;
        }
        // The check result goes to AssertionUtils.require with this message before either field is
        // assigned.
        AssertionUtils.require("Invalid latitude or longitude", valid);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o != null && Coordinate.class == o.getClass()) {
            Coordinate other = (Coordinate) o;
            return other.latitude == this.latitude && other.longitude == this.longitude;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two Float hashes with multiplier 31, latitude first, so swapped coordinates
        // usually hash differently.
        return Float.valueOf(this.longitude).hashCode() + (Float.valueOf(this.latitude).hashCode() + 0x20F) * 0x1F;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("xyz: latitude=");
        builder.append(this.latitude);
        builder.append(", longitude=");
        builder.append(this.longitude);
        return builder.toString();
    }
}
