package unnamed;

/**
 * An altitude in meters (smoothed) and its vertical accuracy, NaN when unknown
 * (LocationService.computeAltitude).
 */
public final class AltitudeInfo {
    public final double altitude;
    public final float accuracy;

    public AltitudeInfo(double altitude, float accuracy) {
        this.altitude = altitude;
        this.accuracy = accuracy;
    }
}
