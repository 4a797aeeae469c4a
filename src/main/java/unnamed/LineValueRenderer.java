/*
 * Draws line-chart overlays on a Canvas: value labels above visible entries, and crosshair
 * highlight lines through a selected point. The constructor prepares shared paints and buffers.
 * drawValues uses the text paint, the VisibleBounds buffer and each data set's ValueTransformer to
 * map entries to pixels. drawHighlightLines reuses one Path and the line paint. Both methods clip
 * against the ViewPortState content rect and change shared paints, so a paint's settings reflect
 * the last data set drawn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LineValueRenderer extends ChartRenderer {
    public WeakReference drawBitmap;
    public Canvas bitmapCanvas;
    /**
     * Visible-range helper; drawValues reads its min and max entry indices after calling
     * set(chart, dataSet).
     */
    public VisibleBounds buffer;
    public Path linePath;
    public final Bitmap.Config bitmapConfig;
    public final Path pathBuffer;
    public float[] valuesBuffer;
    public final HashMap dataSetCache;
    public final float[] pixelBuffer;
    public final LineChart chart;
    public final Paint fillPaint;

    public LineValueRenderer(LineChart chart, ChartAnimation lineDataProvider, ViewPortState viewPortHandler) {
        super(viewPortHandler);
        this.dataProvider = lineDataProvider;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);

        new Paint(4);

        // Label paint at 9dp converted to pixels. drawValues overwrites its text size for each
        // data set and its color for each value.
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.rgb(63, 63, 63));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(ChartUtils.convertDpToPixel(9f));

        // Highlight paint. drawHighlightLines resets its color, width and path effect on every
        // call, so these are only initial values.
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2f);
        this.linePaint.setColor(Color.rgb(255, 187, 115));

        this.buffer = new VisibleBounds(0, this);

        this.linePath = new Path();

        this.bitmapConfig = Bitmap.Config.ARGB_8888;
        this.pathBuffer = new Path();

        new Path();
        this.valuesBuffer = new float[4];
        new Path();

        this.dataSetCache = new HashMap();

        this.pixelBuffer = new float[2];
        this.chart = chart;

        // Initialize the fill paint
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);

        // White fill color (255, 255, 255)
        this.fillPaint.setColor(Color.rgb(-1, -1, -1));
    }

    @Override
    public final void drawValues(Canvas canvas) {
        ChartAnimation dataProvider = this.dataProvider;
        ViewPortState viewPortHandler = (ViewPortState) this.viewPortHandler;

        Paint paint = this.textPaint;
        VisibleBounds mPlotData = this.buffer;
        LineChart chart = this.chart;

        // Labels are drawn only while the total entry count stays below the max visible count
        // times the horizontal zoom. For example, max 100 at scaleX 2 allows up to 199 entries.
        if (chart.getData().getEntryCount() < chart.getMaxVisibleCount() * viewPortHandler.scaleX) {
            ArrayList dataSets = chart.getLineData().dataSets;

            for (int dataSetIndex = 0; dataSetIndex < dataSets.size(); dataSetIndex++) {
                LineSeries dataSet = (LineSeries) dataSets.get(dataSetIndex);

                // Hidden sets, and sets with neither values nor icons enabled, get no labels;
                // empty sets are skipped as well.
                if (dataSet.visible && (dataSet.drawValues || dataSet.drawIcons)) {
                    if (dataSet.entries.size() < 1) {
                        continue;
                    }

                    paint.setTypeface(null);
                    paint.setTextSize(dataSet.valueTextSize);
                    ValueTransformer trans = chart.h(dataSet.axisDependency);

                    // Label lift above the point is 1.75 times the circle radius, truncated, and
                    // halved when circles are not drawn. For example, radius 4 gives 7, or 3
                    // without circles because of integer division.
                    int valOffset = (int) (dataSet.circleRadius * 1.75f);

                    if (!dataSet.drawCircles) {
                        valOffset /= 2;
                    }

                    mPlotData.set(chart, dataSet);

                    // phaseY stays at 1, so y values are not scaled.
                    float phaseY = 1f;

                    dataProvider.getClass();

                    int firstIndex = mPlotData.min;
                    // Two floats are needed per entry from min to max inclusive. For example, min
                    // 3 and max 7 gives (4 + 1) × 2 = 10 slots.
                    int firstPosition = ((int) ((mPlotData.max - firstIndex) * 1f) + 1) * 2;
                    int requiredPointsCount = firstPosition;

                    // The transformer's shared points array is reallocated only when its size
                    // changes; otherwise it is reused and overwritten.
                    if (((float[]) trans.points).length != requiredPointsCount) {
                        trans.points = new float[requiredPointsCount];
                    }

                    // positions aliases trans.points. After filling, it is mapped in place through
                    // the value matrix, then the touch matrix, then the offset matrix, turning
                    // chart values into screen pixels.
                    float[] positions = (float[]) trans.points;

                    for (int j = 0; j < requiredPointsCount; j += 2) {
                        ChartEntry e = dataSet.getEntryForIndex(j / 2 + firstIndex);

                        // Missing entries become (0, 0), so pairs stay aligned with their entry
                        // indices.
                        if (e != null) {
                            positions[j] = e.x;
                            positions[j + 1] = e.y * phaseY;
                        } else {
                            positions[j] = 0;
                            positions[j + 1] = 0;
                        }
                    }

                    ((Matrix) trans.matrix)
                            .set((Matrix) trans.valueMatrix);
                    ((Matrix) trans.matrix)
                            .postConcat(((ViewPortState) trans.viewPortHandler).touchMatrix);
                    ((Matrix) trans.matrix)
                            .postConcat((Matrix) trans.offsetMatrix);
                    ((Matrix) trans.matrix)
                            .mapPoints(positions);

                    ValueLabelFormatter formatter = dataSet.valueFormatter;

                    if (formatter == null) {
                        formatter = ChartUtils.DEFAULT_FORMATTER;
                    }

                    // Borrowed from PooledPoint.POOL and handed back by recycle after the label
                    // loop.
                    PooledPoint iconsOffset = (PooledPoint) PooledPoint.POOL.get();

                    PooledPoint dataSetOffset = dataSet.iconsOffset;

                    iconsOffset.x = dataSetOffset.x;
                    iconsOffset.y = dataSetOffset.y;

                    iconsOffset.x = ChartUtils.convertDpToPixel(iconsOffset.x);
                    iconsOffset.y = ChartUtils.convertDpToPixel(iconsOffset.y);

                    for (int j = 0; j < positions.length; j += 2) {

                        float x = positions[j];
                        float y = positions[j + 1];

                        // The first point past the right edge ends the loop for this set; points
                        // left of the left edge are only skipped.
                        if (!viewPortHandler.isInBoundsRight(x)) {
                            break;
                        }

                        if (!viewPortHandler.isInBoundsLeft(x)) {
                            continue;
                        }

                        // y must not lie above the top and, after truncation to two decimals, must
                        // not lie below the bottom. For example, y = 300.456 is compared as
                        // 300.45.
                        if (!(viewPortHandler.contentRect.top <= y
                                && viewPortHandler.contentRect.bottom >= (int) (y * 100f) / 100f)) {
                            continue;
                        }

                        // Pair index j/2 maps back to entry index firstIndex + j/2 and picks the
                        // label color, cycling through valueColors by modulo.
                        int valueIndex = j / 2;

                        ChartEntry entry = dataSet.getEntryForIndex(firstIndex + valueIndex);

                        if (dataSet.drawValues) {
                            formatter.getClass();
                            String formatted = formatter.formatValue(entry.y);
                            ArrayList mColors = dataSet.valueColors;
                            paint.setColor(((Integer) mColors.get(valueIndex % mColors.size())).intValue());
                            // The text baseline sits valOffset pixels above the point.
                            canvas.drawText(formatted, x, y - valOffset, paint);
                        }

                        entry.getClass();

                    }

                    PooledPoint.recycle(iconsOffset);

                }

            }

        }

    }

    /**
     * Draws a full-height line, a full-width line or both through (x, y) across the content rect,
     * as the set enables. The paint's color, width and path effect are taken from the set first,
     * so earlier settings do not carry over.
     */
    public void drawHighlightLines(Canvas canvas, float x, float y, LineSeries set) {

        ViewPortState viewPortHandler = (ViewPortState) this.viewPortHandler;

        Path mHighlightLinePath = this.linePath;
        Paint mHighlightPaint = this.linePaint;

        mHighlightPaint.setColor(set.highlightColor);
        mHighlightPaint.setStrokeWidth(set.highlightLineWidth);
        mHighlightPaint.setPathEffect(null);

        // draw vertical line
        if (set.drawVerticalHighlight) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, viewPortHandler.contentRect.top);
            mHighlightLinePath.lineTo(x, viewPortHandler.contentRect.bottom);

            canvas.drawPath(mHighlightLinePath, mHighlightPaint);
        }

        // draw horizontal line
        if (set.drawHorizontalHighlight) {
            // The path is reset again so the horizontal draw does not repeat the vertical segment.
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(viewPortHandler.contentRect.left, y);
            mHighlightLinePath.lineTo(viewPortHandler.contentRect.right, y);

            canvas.drawPath(mHighlightLinePath, mHighlightPaint);
        }

    }
}
