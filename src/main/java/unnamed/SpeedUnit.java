package unnamed;

/** Speed units; each knows its size in meters per second. */
public enum SpeedUnit implements Unit2 {
    MetersPerSecond(1.0d, "m/s"),
    KilometersPerHour(1000.0d / 3600.0d, "km/h"),
    MilesPerHour(1609.344d / 3600.0d, "mph"),
    Knots(1852.0d / 3600.0d, "kn");

    public final double metersPerSecond;
    public final String label;

    SpeedUnit(double metersPerSecond, String label) {
        this.metersPerSecond = metersPerSecond;
        this.label = label;
    }

    /** Converts a value in this unit to the target unit. */
    public final double convert(Number value, SpeedUnit target) {
        return value.doubleValue() * metersPerSecond / target.metersPerSecond;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
