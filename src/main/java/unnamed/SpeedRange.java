package unnamed;

/** A band of speeds in km/h (NavigationTracker's look-ahead bands): min to max, both included. */
public final class SpeedRange {
    public final double min;
    public final double max;

    public SpeedRange(double min, double max) {
        this.min = min;
        this.max = max;
    }
}
