package unnamed;

import com.garvobex.GalileoPro.R;

/** Speed units; each knows its size in meters per second. */
public enum SpeedUnit implements Unit2 {
    MetersPerSecond(1.0d, "m/s", R.string.m_s),
    KilometersPerHour(1000.0d / 3600.0d, "km/h", R.string.km_h),
    MilesPerHour(1609.344d / 3600.0d, "mph", R.string.mph),
    Knots(1852.0d / 3600.0d, "kn", R.string.knots);

    public final double metersPerSecond;
    public final String label;
    public final int labelRes;

    SpeedUnit(double metersPerSecond, String label, int labelRes) {
        this.metersPerSecond = metersPerSecond;
        this.label = label;
        this.labelRes = labelRes;
    }

    /** The localized label. */
    public final int labelResId() {
        return labelRes;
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
