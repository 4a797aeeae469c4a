/*
 * A text span that either moves the baseline by a fraction of the font ascent (mode 0) or adds to
 * the horizontal skew (any other mode). It applies the same change when drawing and when
 * measuring, so measured layout matches what is drawn.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ScaleOrSkewSpan extends MetricAffectingSpan {
    public final int mode;
    public final float factor;

    public ScaleOrSkewSpan(int mode, float factor) {
        this.mode = mode;
        this.factor = factor;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                // ascent() is negative, so a positive factor raises the baseline: ascent -20 with
                // factor 0.5 gives ceil(-10) = -10, added to any shift already set.
                textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.factor);
                return;
            default:
                // Adds to the current skew instead of replacing it, so skews from several spans
                // stack.
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.factor);
                return;
        }
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.factor);
                return;
            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.factor);
                return;
        }
    }
}
