/*
 * Mutable text style in which -1, null, a false has-flag or Float.MAX_VALUE marks a property as
 * unset. mergeFrom fills only this style's unset properties from another style, so values already
 * set here win. Merging several styles in turn keeps the first set value for each property, and a
 * null argument changes nothing.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle3 {
    public String fontFamily;
    public String fontName;
    public String language;
    public String linkUrl;
    public String styleId;
    public int weight;
    public int lineThrough = -1;
    public int underline = -1;
    public int bold = -1;
    public int italic = -1;
    public boolean hasWeight = false;
    public int verticalType = -1;
    public int fontSizeUnit = -1;
    public float fontSize = 0.0f;
    public int color = 0;
    public boolean hasColor = false;
    public int textCombine = -1;
    public int rubyPosition = -1;
    public float lineHeight = Float.MAX_VALUE;
    public TextShadow shadow = null;
    public Layout.Alignment alignment = null;
    public Layout.Alignment secondaryAlignment = null;

    public final void mergeFrom(TextStyle3 textStyle) {
        if (textStyle == null) {
            return;
        }
        // weight and color carry separate has-flags because their int values have no unset marker,
        // so the flags decide whether anything is copied.
        if (!this.hasWeight && textStyle.hasWeight) {
            this.weight = textStyle.weight;
            this.hasWeight = true;
        }
        // Copying a -1 from the source leaves the property unset, so a later merge can still fill
        // it.
        if (this.underline == -1) {
            this.underline = textStyle.underline;
        }
        if (this.lineThrough == -1) {
            this.lineThrough = textStyle.lineThrough;
        }
        // fontFamily, alignment and secondaryAlignment copy only non-null values. The other
        // null-guarded fields copy directly, since a null source leaves them null anyway.
        if (this.fontFamily == null && textStyle.fontFamily != null) {
            this.fontFamily = textStyle.fontFamily;
        }
        if (this.bold == -1) {
            this.bold = textStyle.bold;
        }
        if (this.italic == -1) {
            this.italic = textStyle.italic;
        }
        if (this.textCombine == -1) {
            this.textCombine = textStyle.textCombine;
        }
        if (this.alignment == null && textStyle.alignment != null) {
            this.alignment = textStyle.alignment;
        }
        if (this.secondaryAlignment == null && textStyle.secondaryAlignment != null) {
            this.secondaryAlignment = textStyle.secondaryAlignment;
        }
        if (this.verticalType == -1) {
            this.verticalType = textStyle.verticalType;
        }
        // Unit and size travel together: with unit -1 here and a source of unit 2 and size 12, the
        // result is unit 2 and size 12, replacing any fontSize already set.
        if (this.fontSizeUnit == -1) {
            this.fontSizeUnit = textStyle.fontSizeUnit;
            this.fontSize = textStyle.fontSize;
        }
        if (this.shadow == null) {
            this.shadow = textStyle.shadow;
        }
        if (this.styleId == null) {
            this.styleId = textStyle.styleId;
        }
        // Float.MAX_VALUE is lineHeight's unset marker.
        if (this.lineHeight == Float.MAX_VALUE) {
            this.lineHeight = textStyle.lineHeight;
        }
        if (this.linkUrl == null) {
            this.linkUrl = textStyle.linkUrl;
        }
        if (this.language == null) {
            this.language = textStyle.language;
        }
        if (!this.hasColor && textStyle.hasColor) {
            this.color = textStyle.color;
            this.hasColor = true;
        }
        // Only a set source value is copied, which has the same effect as the plain copies above.
        if (this.rubyPosition == -1) {
            int i = textStyle.rubyPosition;
            if (i != -1) {
                this.rubyPosition = i;
            }
        }
    }
}
