package unnamed;

/** Length units; each knows its size in meters. */
public enum DistanceUnit implements Unit2 {
    Meters(1.0d, "m"),
    Kilometers(1000.0d, "km"),
    Feet(0.3048d, "ft"),
    Miles(1609.344d, "mi"),
    NauticalMiles(1852.0d, "nmi");

    public final double meters;
    public final String label;

    DistanceUnit(double meters, String label) {
        this.meters = meters;
        this.label = label;
    }

    /** Converts a value in this unit to the target unit. */
    public final double convert(Number value, DistanceUnit target) {
        return value.doubleValue() * meters / target.meters;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
