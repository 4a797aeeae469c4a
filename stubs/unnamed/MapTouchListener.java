package unnamed;

/**
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (the app's code calls it
 * MapTouchListener): told the index of a value selected on the chart. The stand-in chart takes no
 * touches, so it never calls it.
 */
public interface MapTouchListener {
    void onPageSelected(int position);
}
