package unnamed;

/** Weight units; each knows its size in kilograms. */
public enum WeightUnit implements Unit2 {
    MetricTonn(1000.0d, "t"),
    Pound(0.45359237d, "lb");

    public final double kilograms;
    public final String label;

    WeightUnit(double kilograms, String label) {
        this.kilograms = kilograms;
        this.label = label;
    }

    /** Converts a value in this unit to the target unit. */
    public final double convert(Number value, WeightUnit target) {
        return value.doubleValue() * kilograms / target.kilograms;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
