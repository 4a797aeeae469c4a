/*
 * Chart line renderer whose highlight is a solid vertical line from the touched point down to the
 * bottom of the content area, with a point icon centred on that point. The icon bitmap is rendered
 * once in the constructor and reused for every highlight, and the path effect is cleared so the
 * line is never dashed.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garvobex.GalileoPro.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public final class MapPointRenderer extends LineChartRenderer {
    public final Bitmap pointIcon;

    public MapPointRenderer(ContextWrapper contextWrapper, LineChart lineChart, AnimatorState animatorState, ViewportBounds viewportBounds) {
        super(lineChart, animatorState, viewportBounds);
        this.pointIcon = PoiIconFactory.renderIconWithDefaults(PoiIconFactory.INSTANCE, contextWrapper, MapIconType.charts_map_point, 0.0f, 0.0f, ThemeColors.getColorSafe(contextWrapper, R.color.stats_icon), 12);
    }

    @Override
    public final void drawHighlightLines(Canvas canvas, float f, float f2, ChartLineStyle lineStyle) {
        Paint paint = this.paint;
        paint.setColor(lineStyle.mHighLightColor);
        paint.setStrokeWidth(lineStyle.mHighlightLineWidth);
        paint.setPathEffect(null);
        canvas.drawLine(f, f2, f, ((ViewportBounds) this.viewport).contentRect.bottom, paint);
        Bitmap bitmap = this.pointIcon;
        // Half the bitmap size is taken with integer division, so a 25 px wide icon is shifted
        // left by 12 px.
        canvas.drawBitmap(bitmap, f - (bitmap.getWidth() / 2), f2 - (bitmap.getHeight() / 2), null);
    }
}
