package unnamed;

import com.garvobex.GalileoPro.R;

/** Length units; each knows its size in meters. */
public enum DistanceUnit implements Unit2 {
    Meters(1.0d, "m", R.string.m),
    Kilometers(1000.0d, "km", R.string.km),
    Feet(0.3048d, "ft", R.string.ft),
    Miles(1609.344d, "mi", R.string.mi),
    NauticalMiles(1852.0d, "nmi", R.string.nmi);

    public final double meters;
    public final String label;
    public final int nameRes;

    DistanceUnit(double meters, String label, int nameRes) {
        this.meters = meters;
        this.label = label;
        this.nameRes = nameRes;
    }

    /** The localized short name. */
    public final int getNameRes() {
        return nameRes;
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
