package unnamed;

/** Weight units of the truck options; each knows its size in metric tonnes. */
public enum WeightUnit implements Unit2 {
    MetricTonn(1.0d, "t"),
    Pound(0.00045359237d, "lb");

    public final double tonnes;
    public final String label;

    WeightUnit(double tonnes, String label) {
        this.tonnes = tonnes;
        this.label = label;
    }

    /** Converts a value in this unit to the target unit. */
    public final double convert(Number value, WeightUnit target) {
        return value.doubleValue() * tonnes / target.tonnes;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
