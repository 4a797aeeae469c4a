package unnamed;

/** Stand-in for MPAndroidChart's Entry (the app's code calls it ChartEntry): one chart point. */
public class ChartEntry {
    public final float x;
    public final float y;

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
