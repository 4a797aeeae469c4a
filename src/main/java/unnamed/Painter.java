/*
 * Base for drawable content that caches alpha, color filter and layout direction, calling the
 * subclass setters only when a value changes. draw passes the gap between the scope's size and the
 * requested size to the transform's updateSize, runs onDraw, and then passes the negated gap.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class Painter {
    public float alpha = 1.0f;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public PaintBrush brush;
    public ColorFilterRef colorFilter;

    public abstract void onDraw(DrawScope2 draw);
    public abstract void setAlpha(float alpha);
    public abstract void setColorFilter(ColorFilterRef colorFilter);
    public abstract long getIntrinsicSize();

    public final void draw(DrawScope2 draw, long size, float alpha, ColorFilterRef colorFilter) {
        // Comparing first means setAlpha runs only on change; a NaN alpha never compares equal, so
        // it is applied on every draw.
        if (!(this.alpha == alpha)) {
            setAlpha(alpha);
            this.alpha = alpha;
        }
        if (!ObjectChecks.areEqual(this.colorFilter, colorFilter)) {
            setColorFilter(colorFilter);
            this.colorFilter = colorFilter;
        }
        LayoutDirection layoutDirection = draw.getLayoutDirection();
        if (!(this.layoutDirection == layoutDirection)) {
            this.layoutDirection = layoutDirection;
        }
        // Sizes are packed floats: width in the high 32 bits, height in the low 32 bits.
        float f1 = Float.intBitsToFloat((int) (draw.getSize() >> 32));
        float f2 = Float.intBitsToFloat((int) (size >> 32));
        // For example, a 100 by 80 scope and a 60 by 50 request give dx 40 and dy 30.
        float dx = f1 - f2;
        float f3 = Float.intBitsToFloat((int) (draw.getSize() & 0xFFFFFFFFL));
        float f4 = Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        float dy = f3 - f4;
        DispatchWrapper interceptor = (DispatchWrapper) draw.getDrawContext().transform;
        interceptor.updateSize(0.0f, 0.0f, dx, dy);
        try {
            // Nothing is drawn for an alpha of zero or less or a requested width or height of zero
            // or less, but the finally block still passes the negated gap.
            if (alpha > 0.0f && f2 > 0.0f && f4 > 0.0f) {
                onDraw(draw);
            }
        } finally {
            ((DispatchWrapper) draw.getDrawContext().transform).updateSize(-0.0f, -0.0f, -dx, -dy);
        }
    }
}
