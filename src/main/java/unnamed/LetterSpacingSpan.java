/*
 * Span that applies a fixed letter spacing given in pixels, converted to em units by dividing by
 * text size times horizontal scale; measuring and drawing use the same conversion.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {
    public final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        float textSize = tp.getTextSize();
        float xScale = tp.getTextScaleX();
        float textScale = textSize * xScale;

        // A zero size or scale would divide by zero, so the paint is left unchanged.
        if (textScale == 0.0f) {
            return;
        }

        // For example, 4 px at size 16 and scale 1 gives 0.25 em.
        float spacing = letterSpacing / textScale;
        tp.setLetterSpacing(spacing);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        updateDrawState(paint);
    }
}
