package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Stand-in for MPAndroidChart's LineData (the app's code calls it LineChartData): the chart's data sets. */
public class LineChartData {
    public final ArrayList<LineDataSet> dataSets;

    public LineChartData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }
}
