package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet: its entries and the drawing settings the app sets,
 * kept under the field names its code uses (a colour per entry, axis dependency, line width,
 * circles, values, highlight).
 */
public class LineDataSet extends ChartLineStyle {
    public final List<ChartEntry> entries;
    public final String label;
    public List<Integer> mColors = new ArrayList<>();
    public int mAxisDependency;
    public float mLineWidth = 1f;
    public boolean mDrawCircles = true;
    public boolean mDrawCircleHole = true;
    public boolean mDrawValues = true;
    public boolean mHighlightEnabled = true;
    public List<Integer> mValueColors = new ArrayList<>();
    public float mValueTextSize = 17f;

    public LineDataSet(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public ChartEntry entryAt(int index) {
        return entries.get(index);
    }
}
