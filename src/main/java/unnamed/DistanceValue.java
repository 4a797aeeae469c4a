package unnamed;

import java.util.Locale;

/**
 * A measured value in a unit, ready to show: text is the number alone (or a stand-in like "--"),
 * toText() adds the unit's label.
 */
public final class DistanceValue {
    public final double value;
    public final int decimals;
    public final String text;
    public final Unit2 unit;

    public DistanceValue(double value, int decimals, String text, Unit2 unit) {
        this.value = value;
        this.decimals = decimals;
        this.unit = unit;
        this.text = text != null ? text : String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    /** Kotlin's defaults form: mask bit 4 means no text was given, so the number is formatted. */
    public DistanceValue(double value, int decimals, String text, Unit2 unit, int mask) {
        this(value, decimals, (mask & 4) != 0 ? null : text, unit);
    }

    public final String toText() {
        return text + " " + unit.getLabel();
    }
}
