package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;

import unnamed.AnimatorState;
import unnamed.ChartLineStyle;
import unnamed.ViewportBounds;

/**
 * Stand-in for MPAndroidChart's LineChartRenderer (the tree's copy is unnamed/LineValueRenderer,
 * left out): it keeps the chart, its animator and viewport, and a paint; its highlight is one
 * vertical line through the content rect, which the app's renderer replaces.
 */
public class LineChartRenderer {
    public final LineChart chart;
    public final AnimatorState animator;
    public final Object viewport;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, AnimatorState animator, ViewportBounds viewport) {
        this.chart = chart;
        this.animator = animator;
        this.viewport = viewport;
    }

    public void drawHighlightLines(Canvas canvas, float x, float y, ChartLineStyle style) {
        paint.setColor(style.mHighLightColor);
        paint.setStrokeWidth(style.mHighlightLineWidth);
        ViewportBounds bounds = (ViewportBounds) viewport;
        canvas.drawLine(x, bounds.contentRect.top, x, bounds.contentRect.bottom, paint);
    }
}
