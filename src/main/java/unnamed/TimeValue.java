package unnamed;

/**
 * A duration or time of day made ready to show: a number with its unit label, and for hours an
 * optional second part with the minutes ("1 h 30 min").
 */
public final class TimeValue {
    public final String value;
    public final String unit;
    public final String value2;
    public final String unit2;

    public TimeValue(String value, String unit, String value2, String unit2) {
        this.value = value;
        this.unit = unit;
        this.value2 = value2;
        this.unit2 = unit2;
    }

    /** The parts joined by spaces, leaving out empty ones: "1 h 30 min", "12:45". */
    public final String toCompactText() {
        StringBuilder sb = new StringBuilder(value);
        if (unit != null && !unit.isEmpty()) {
            sb.append(' ').append(unit);
        }
        if (value2 != null) {
            sb.append(' ').append(value2);
            if (unit2 != null && !unit2.isEmpty()) {
                sb.append(' ').append(unit2);
            }
        }
        return sb.toString();
    }

    public final String toDisplayString() {
        return toCompactText();
    }
}
