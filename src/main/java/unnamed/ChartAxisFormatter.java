package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The charts' axis labels (ChartsHelper's formatters), by kind: 0 feet, 1 hours, 2 meters, 3 miles,
 * 4 minutes, 5 slope, 6 seconds, 7 speed. The values come already scaled to the kind's unit.
 */
public final class ChartAxisFormatter extends ValueFormatter {
    public final int kind;

    public ChartAxisFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        switch (kind) {
            case 0:
                return CoordinateFormatter.formatValueWithLabel(value, DistanceUnit.Feet, 0);
            case 1:
                return CoordinateFormatter.formatDecimal(value) + " h";
            case 2:
                return CoordinateFormatter.formatValueWithLabel(value, DistanceUnit.Meters, 0);
            case 3:
                return CoordinateFormatter.formatValueWithLabel(value, DistanceUnit.Miles, 1);
            case 4:
                return CoordinateFormatter.formatDecimal(value) + " min";
            case 5:
                return CoordinateFormatter.formatPercent(value);
            case 6:
                return CoordinateFormatter.formatDecimal(value) + " s";
            default:
                return CoordinateFormatter.formatSpeed(value);
        }
    }
}
