package unnamed;

/** Time units shown next to durations. */
public enum TimeUnit2 implements Unit2 {
    Minutes("min"),
    Hours("h");

    public final String label;

    TimeUnit2(String label) {
        this.label = label;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
