/*
 * Pairs a Compose platform span style with a paragraph style, either of which may be null. equals
 * compares both parts through ObjectUtils.equal; hashCode is span hash times 31 plus paragraph
 * hash, counting null as 0, so a style with both parts null hashes to 0. toString prints both
 * parts.
 */
package unnamed;

import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.PlatformSpanStyle;

public final class PlatformTextStyle {
    public final PlatformSpanStyle spanStyle;
    public final PlatformParagraphStyle paragraphStyle;

    public PlatformTextStyle(PlatformSpanStyle spanStyle, PlatformParagraphStyle paragraphStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlatformTextStyle)) {
            return false;
        }
        PlatformTextStyle style = (PlatformTextStyle) other;
        PlatformParagraphStyle otherParagraphStyle = style.paragraphStyle;
        if (!ObjectUtils.equal(this.paragraphStyle, otherParagraphStyle)) {
            return false;
        }
        if (!ObjectUtils.equal(spanStyle, style.spanStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        PlatformSpanStyle spanStyle = this.spanStyle;
        int hash = (spanStyle != null ? spanStyle.hashCode() : 0) * 31;
        PlatformParagraphStyle paragraphStyle = this.paragraphStyle;
        return hash + (paragraphStyle != null ? paragraphStyle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PlatformTextStyle(spanStyle=" + spanStyle + ", paragraphSyle=" + paragraphStyle + ")";
    }
}
