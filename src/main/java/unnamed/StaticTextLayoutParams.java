/*
 * Measures a piece of text for layout and caches each result. getMetrics decides whether the text
 * fits the simple single-line boring layout, getDisplayText strips spans that cannot change
 * measurements, and getWidth combines the two into a width. Each computes on its first call and
 * reuses the stored value afterwards, so changes to the paint after a first call are not
 * reflected.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public final class StaticTextLayoutParams {
    public CharSequence displayText;
    public final TextPaint paint;
    /**
     * A separate flag is needed because null is a valid result meaning the text is not boring, so
     * the field alone cannot tell whether it was computed.
     */
    public boolean metricsComputed;
    public BoringLayout.Metrics metrics;
    public final int textDirection;
    public final CharSequence text;
    /**
     * NaN marks a width that has not been measured yet; both width fields start as NaN in the
     * constructor.
     */
    public float cachedWidth;
    public float cachedIntrinsicWidth;

    public StaticTextLayoutParams(CharSequence charSequence, TextPaint textPaint, int i) {
        this.text = charSequence;
        this.paint = textPaint;
        this.textDirection = i;
        this.cachedWidth = Float.NaN;
        this.cachedIntrinsicWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic heuristic = TextDirections.heuristicFor(this.textDirection);
            int i = Build.VERSION.SDK_INT;
            CharSequence charSequence = this.text;
            TextPaint textPaint = this.paint;
            // On API 33 and above, the compat helper takes the direction heuristic. Below that,
            // text the heuristic reads as right-to-left is treated as not boring and gets null,
            // and other text goes to BoringLayout.isBoring.
            this.metrics = i >= 33 ? BoringLayoutCompat.isBoring(charSequence, textPaint, heuristic) : !heuristic.isRtl(charSequence, 0, charSequence.length()) ? BoringLayout.isBoring(charSequence, textPaint, null) : null;
            this.metricsComputed = true;
        }
        return this.metrics;
    }

    // Text with all spans removed except those that affect metrics
    public final CharSequence getDisplayText() {
        // Computed once and stored in displayText, so later calls return the same object.
        CharSequence spannableString = this.displayText;
        if (spannableString == null) {
            spannableString = this.text;
            if (spannableString instanceof Spanned) {
                Spanned spanned = (Spanned) spannableString;
                if (AppHelpers.hasSpan(spanned, CharacterStyle.class)) {
                    int length = spannableString.length();
                    CharacterStyle[] characterStyleArr = (CharacterStyle[]) spanned.getSpans(0, length, CharacterStyle.class);
                    if (characterStyleArr != null && characterStyleArr.length != 0) {
                        SpannableString spannableString2 = null;
                        for (CharacterStyle characterStyle : characterStyleArr) {
                            // Metric-affecting spans are kept. Any other character style is
                            // removed from a copy made at the first removal, so the original is
                            // never altered and is returned as is when nothing is removed.
                            if (!(characterStyle instanceof MetricAffectingSpan)) {
                                if (spannableString2 == null) {
                                    spannableString2 = new SpannableString(spannableString);
                                }
                                spannableString2.removeSpan(characterStyle);
                            }
                        }
                        if (spannableString2 != null) {
                            spannableString = spannableString2;
                        }
                    }
                }
            }
            this.displayText = spannableString;
            return spannableString;
        }
        return spannableString;
    }

    public final float getWidth() {
        if (!Float.isNaN(this.cachedWidth)) {
            return this.cachedWidth;
        }
        BoringLayout.Metrics metrics = getMetrics();
        // metrics.width is an int, and -1 stands for no boring metrics, which sends the text to
        // the general measurement below.
        float f = metrics != null ? metrics.width : -1;
        TextPaint textPaint = this.paint;
        if (f < 0.0f) {
            int length = getDisplayText().length();
            // Fractional desired widths are rounded up, so 42.3 becomes 43.
            f = (float) Math.ceil(Layout.getDesiredWidth(getDisplayText(), 0, length, textPaint));
        }
        // A zero width gets no padding.
        if (f != 0.0f) {
            CharSequence charSequence = this.text;
            if ((charSequence instanceof Spanned) && (AppHelpers.hasSpan((Spanned) charSequence, LetterSpacingSpan.class) || AppHelpers.hasSpan((Spanned) charSequence, EmSpacingSpan.class))) {
                // Letter-spacing or em-spacing spans add 0.5, so 43 becomes 43.5; this path stores
                // and returns the width at once.
                f += 0.5f;
                this.cachedWidth = f;
                return f;
            }
            if (textPaint.getLetterSpacing() != 0.0f) {
                // Without such spans, a nonzero letter spacing on the paint adds the same 0.5.
                f += 0.5f;
            }
        }
        this.cachedWidth = f;
        return f;
    }
}
