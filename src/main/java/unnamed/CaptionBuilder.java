/*
 * Collects one block of styled caption text and turns it into a TextLayoutData. appendChar and
 * deleteLast edit text, styleSpans holds StyleRun entries tied to text positions, and lines holds
 * completed lines. build joins those lines, appends buildText's styled text, and places the result
 * using mode, indent, tailIndent, column and row.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuilder {
    public int column;
    public int indent;
    public final ArrayList lines = new ArrayList();
    public int mode;
    public final StringBuilder text = new StringBuilder();
    public int row;
    public final ArrayList styleSpans = new ArrayList();
    public int tailIndent;

    public CaptionBuilder(int mode, int row) {
        this.mode = mode;
        this.styleSpans.clear();
        this.lines.clear();
        this.text.setLength(0);
        this.column = 15;
        this.indent = 0;
        this.tailIndent = 0;
        this.row = row;
    }

    public final boolean isEmpty() {
        return this.styleSpans.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }

    public final void appendChar(char c) {
        // Characters past the 32nd are dropped, and build's position arithmetic uses the same
        // 32-column width.
        if (this.text.length() < 32) {
            this.text.append(c);
        }
    }

    /**
     * Runs at the old end move back by one, newest first, stopping at the first run that starts
     * earlier. For example, ab with runs at 0 and 2 becomes a with runs at 0 and 1.
     */
    public final void deleteLast() {
        int length = this.text.length();
        if (length > 0) {
            this.text.delete(length - 1, length);
            for (int size = this.styleSpans.size() - 1; size >= 0; size--) {
                StyleRun styleRun = (StyleRun) this.styleSpans.get(size);
                if (styleRun.position != length) {
                    return;
                }
                styleRun.position--;
            }
        }
    }

    /**
     * Code 8 keeps the current colour and italic state, code 7 turns italic on and keeps the
     * colour, and any other code selects COLORS[code] and turns italic off. Zero-length runs
     * change that state but open or close no span. Spans still open after the loop run to the end,
     * with flag 33 being SPAN_EXCLUSIVE_EXCLUSIVE and style 2 Typeface.ITALIC.
     */
    public final SpannableString buildText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.text);
        int length = spannableStringBuilder.length();
        int i = -1;
        int i2 = -1;
        int i3 = -1;
        int i4 = -1;
        boolean z = false;
        int i5 = 0;
        for (int i6 = 0; i6 < this.styleSpans.size(); i6++) {
            StyleRun styleRun = (StyleRun) this.styleSpans.get(i6);
            boolean z2 = styleRun.underline;
            int i7 = styleRun.code;
            if (i7 != 8) {
                z = i7 == 7;
                if (i7 != 7) {
                    i = CaptionColors.COLORS[i7];
                }
            }
            int i8 = styleRun.position;
            int i9 = i6 + 1;
            int i10 = i9 < this.styleSpans.size() ? ((StyleRun) this.styleSpans.get(i9)).position : length;
            if (i8 != i10) {
                if (i3 != -1 && !z2) {
                    spannableStringBuilder.setSpan(new UnderlineSpan(), i3, i8, 33);
                    i3 = -1;
                } else if (i3 == -1 && z2) {
                    i3 = i8;
                }
                if (i4 != -1 && !z) {
                    spannableStringBuilder.setSpan(new StyleSpan(2), i4, i8, 33);
                    i4 = -1;
                } else if (i4 == -1 && z) {
                    i4 = i8;
                }
                // For example, runs at 0 with code 1 and at 3 with code 2, over five characters,
                // give COLORS[1] on 0 to 3 here, then COLORS[2] on 3 to 5 after the loop.
                if (i != i2) {
                    if (i2 != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i2), i5, i8, 33);
                    }
                    i2 = i;
                    i5 = i8;
                }
            }
        }
        if (i3 != -1 && i3 != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), i3, length, 33);
        }
        if (i4 != -1 && i4 != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), i4, length, 33);
        }
        if (i5 != length && i2 != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(i2), i5, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final TextLayoutData build(int textAnchor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < this.lines.size(); i++) {
            spannableStringBuilder.append((CharSequence) this.lines.get(i));
            spannableStringBuilder.append('\n');
        }
        spannableStringBuilder.append(buildText());
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        // length counts the free columns right of the whole joined text, newlines included. For
        // example, indent 4 with 10 characters gives length 18 and i3 -14.
        int i2 = this.indent + this.tailIndent;
        int length = (32 - i2) - spannableStringBuilder.length();
        int i3 = i2 - length;
        // Integer.MIN_VALUE asks for an automatic anchor. Anchor 1 is picked only in mode 2 when
        // the two margins differ by under 3 or the text overflows, anchor 2 only in mode 2 when
        // the left margin is larger, and 0 otherwise.
        if (textAnchor == Integer.MIN_VALUE) {
            if (this.mode == 2 && (Math.abs(i3) < 3 || length < 0)) {
                textAnchor = 1;
            } else if (this.mode == 2 && i3 > 0) {
                textAnchor = 2;
            } else {
                textAnchor = 0;
            }
        }
        // Anchor 1 sits at 0.5, anchor 2 at (32 - length) / 32, and others at i2 / 32. f2 maps
        // this into 0.1 to 0.9, so i2 of 4 gives 0.125 and then 0.2.
        float f = textAnchor != 1 ? textAnchor != 2 ? i2 / 32.0f : (32 - length) / 32.0f : 0.5f;
        float f2 = (f * 0.8f) + 0.1f;
        // A column above 7 becomes column - 17, so the default 15 gives -2. Otherwise mode 1
        // subtracts row - 1, so column 5 with row 3 gives 3.
        int i5 = this.column;
        if (i5 > 7) {
            i5 -= 17;
        } else if (this.mode == 1) {
            i5 -= this.row - 1;
        }
        return new TextLayoutData(spannableStringBuilder, Layout.Alignment.ALIGN_NORMAL, null, null, i5, 1, Integer.MIN_VALUE, f2, textAnchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
    }
}
