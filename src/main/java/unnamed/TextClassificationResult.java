/*
 * Pairs text and a selection value with the platform TextClassification for it, as a value type
 * with field-based equals, hashCode and toString.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextClassificationResult {
    public final CharSequence text;
    public final long selection;
    public final TextClassification textClassification;

    public TextClassificationResult(CharSequence text, long selection, TextClassification textClassification) {
        this.text = text;
        this.selection = selection;
        this.textClassification = textClassification;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextClassificationResult)) return false;
        TextClassificationResult that = (TextClassificationResult) other;
        // The selection is a long, so it is compared and printed through MapPoint2 helpers rather
        // than as a plain number.
        if (!Equality.areEqual(this.text, that.text)) return false;
        if (!MapPoint2.isEqual(this.selection, that.selection)) return false;
        return Equality.areEqual(this.textClassification, that.textClassification);
    }

    @Override
    public int hashCode() {
        // text is dereferenced directly, so it must be non-null, while textClassification is
        // hashed through ClassificationUtils.
        int result = this.text.hashCode() * 31;
        result = HashUtils.combineHash(result, this.selection, 31);
        return ClassificationUtils.hashCodeOf(this.textClassification) + result;
    }

    @Override
    public String toString() {
        return "TextClassificationResult(text=" + this.text +
                ", selection=" + MapPoint2.toString(this.selection) +
                ", textClassification=" + this.textClassification + ")";
    }
}
