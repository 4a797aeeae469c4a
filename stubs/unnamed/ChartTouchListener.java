package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Stand-in for MPAndroidChart's BarLineChartTouchListener (the app's code calls it
 * ChartTouchListener): it keeps the chart and its touch matrix and takes no gestures (the chart is
 * not panned, zoomed or tapped).
 */
public class ChartTouchListener implements View.OnTouchListener {
    public final LineChart chart;
    public final Matrix touchMatrix;

    public ChartTouchListener(LineChart chart, Matrix touchMatrix) {
        this.chart = chart;
        this.touchMatrix = touchMatrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
