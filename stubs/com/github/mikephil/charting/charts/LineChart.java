package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import unnamed.AnimatorState;
import unnamed.ChartEntry;
import unnamed.ChartXAxisRenderer;
import unnamed.LineChartData;
import unnamed.LineDataSet;
import unnamed.MapTouchListener;
import unnamed.ViewportBounds;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served by Maven Central): a view
 * that keeps what it is given (the data, the axes' settings, the renderers, the gesture switches,
 * the selection listener and the highlighted entry) and draws the first data set as a plain line
 * in its colours over the x and y ranges of its entries, with the renderer's highlight lines at the
 * highlighted entry. Members are only those the app calls, under the names its code uses: e(null,
 * false) clears the highlight, d(x, y) highlights the entry at x; p0 is the x axis' transformer.
 */
public class LineChart extends View {
    private final ViewportBounds viewPortHandler = new ViewportBounds();
    private final AnimatorState animator = new AnimatorState();
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    public final Matrix p0 = new Matrix();
    private LineChartRenderer renderer;
    private ChartXAxisRenderer xAxisRenderer;
    private LineChartData data;
    private MapTouchListener selectionListener;
    private ChartEntry highlighted;
    private boolean dragEnabled = true, dragYEnabled = true, scaleEnabled = true, scaleYEnabled = true;
    private boolean pinchZoom, doubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewportBounds getViewPortHandler() { return viewPortHandler; }
    public AnimatorState getAnimator() { return animator; }
    public AxisBase getXAxis() { return xAxis; }
    public AxisBase getAxisLeft() { return axisLeft; }
    public AxisBase getAxisRight() { return axisRight; }
    public ComponentBase getLegend() { return legend; }
    public ComponentBase getDescription() { return description; }
    public LineChartRenderer getRenderer() { return renderer; }
    public void setRenderer(LineChartRenderer renderer) { this.renderer = renderer; }
    public void setXAxisRenderer(ChartXAxisRenderer renderer) { this.xAxisRenderer = renderer; }
    public void setOnChartValueSelectedListener(MapTouchListener listener) { this.selectionListener = listener; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setDragYEnabled(boolean enabled) { dragYEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public LineChartData getData() { return data; }

    /** New data: the x axis' maximum follows its entries, and any highlight is dropped. */
    public void setData(LineChartData data) {
        this.data = data;
        this.highlighted = null;
        float max = 0f;
        for (LineDataSet set : data.dataSets) {
            for (ChartEntry e : set.entries) {
                max = Math.max(max, e.x);
            }
        }
        xAxis.axisMaxValue = max;
        invalidate();
    }

    /** Sets the highlight (only null, which clears it, is given); the listener is not told. */
    public void e(Object highlight, boolean callListener) {
        highlighted = null;
        invalidate();
    }

    /** Highlights the first data set's entry at x (and y). */
    public void d(float x, float y) {
        highlighted = null;
        if (data != null && !data.dataSets.isEmpty()) {
            for (ChartEntry e : data.dataSets.get(0).entries) {
                if (e.x == x && e.y == y) {
                    highlighted = e;
                    break;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewPortHandler.contentRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.dataSets.isEmpty() || data.dataSets.get(0).entries.isEmpty()) {
            return;
        }
        LineDataSet set = data.dataSets.get(0);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ChartEntry e : set.entries) {
            minX = Math.min(minX, e.x); maxX = Math.max(maxX, e.x);
            minY = Math.min(minY, e.y); maxY = Math.max(maxY, e.y);
        }
        android.graphics.RectF r = viewPortHandler.contentRect;
        float sx = maxX > minX ? r.width() / (maxX - minX) : 0f, sy = maxY > minY ? r.height() / (maxY - minY) : 0f;
        p0.setValues(new float[]{sx, 0f, r.left - minX * sx, 0f, -sy, r.bottom + minY * sy, 0f, 0f, 1f});
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.mLineWidth);
        float[] pt = new float[2];
        for (int i = 1; i < set.entries.size(); i++) {
            ChartEntry a = set.entries.get(i - 1), b = set.entries.get(i);
            paint.setColor(set.mColors.isEmpty() ? 0xff000000 : set.mColors.get(i % set.mColors.size()));
            Path path = new Path();
            pt[0] = a.x; pt[1] = a.y; p0.mapPoints(pt); path.moveTo(pt[0], pt[1]);
            pt[0] = b.x; pt[1] = b.y; p0.mapPoints(pt); path.lineTo(pt[0], pt[1]);
            canvas.drawPath(path, paint);
        }
        if (highlighted != null && renderer != null && set.mHighlightEnabled) {
            pt[0] = highlighted.x; pt[1] = highlighted.y; p0.mapPoints(pt);
            renderer.drawHighlightLines(canvas, pt[0], pt[1], set);
        }
    }
}
