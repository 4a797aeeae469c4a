package unnamed;

import android.graphics.Matrix;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's XAxisRenderer (the app's code calls it ChartXAxisRenderer): it
 * keeps the chart's viewport, x axis and transformer; the stand-in chart draws no axis labels.
 */
public class ChartXAxisRenderer {
    public final ViewportBounds viewPortHandler;
    public final AxisBase axis;
    public final Matrix transformer;

    public ChartXAxisRenderer(ViewportBounds viewPortHandler, AxisBase axis, Matrix transformer) {
        this.viewPortHandler = viewPortHandler;
        this.axis = axis;
        this.transformer = transformer;
    }
}
