/*
 * Replacement span that draws one glyph from the GlyphSource's char array in that source's
 * typeface, scaled to the height of the surrounding text. getSize must run before draw: it reads
 * the paint's font metrics, derives scale and the advance width from two short fields of the glyph
 * table, and stores advance, which draw later uses as the width of the background rectangle. draw
 * takes its paint either from other character styles covering the span, merged into a cached
 * TextPaint, or from the paint it is given, fills a background when bgColor is set, then draws the
 * glyph's two chars.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    /**
     * Width in pixels set by getSize; -1 until the first measurement.
     */
    public short advance;
    /**
     * Reused on every draw that merges styles, so no TextPaint is allocated per draw.
     */
    public TextPaint cachedPaint;
    /**
     * Scratch metrics that getSize refills from the paint on each call.
     */
    public final Paint.FontMetricsInt fontMetrics;
    public final GlyphSource rasterizer;
    /**
     * Ratio of text height to the glyph table's height field, recomputed in each getSize.
     */
    public float scale;

    public EmojiSpan(GlyphSource rasterizer2) {
        this.fontMetrics = new Paint.FontMetricsInt();
        int mask = 3 | 0xffffffff;
        this.advance = -1;
        this.scale = 1.0f;
        RealmValueConverter.checkNotNull(rasterizer2, "rasterizer cannot be null");
        this.rasterizer = rasterizer2;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float f2, int top, int y, int bottom, Paint paint) {
        TextPaint workPaint;
        boolean hasBackgroundColor;
        if (text instanceof Spanned) {
            CharacterStyle[] foregroundSpans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // A merged paint is built only when some style other than this span covers the range;
            // no styles, or only this span, falls through to the plain path below.
            if (!(foregroundSpans.length == 0) && (foregroundSpans.length != 1 || foregroundSpans[0] != this)) {
                TextPaint newPaint = this.cachedPaint;
                if (newPaint == null) {
                    newPaint = new TextPaint();
                    this.cachedPaint = newPaint;
                }
                newPaint.set(paint);
                for (CharacterStyle span : foregroundSpans) {
                    // MetricAffectingSpan styles are left out, so only draw-state styles change
                    // the merged paint.
                    if (!(span instanceof MetricAffectingSpan)) {
                        span.updateDrawState(newPaint);
                    }
                }
                workPaint = newPaint;
                // newPaint is never null here, so only bgColor decides whether a background is
                // drawn.
                hasBackgroundColor = workPaint != null && workPaint.bgColor != 0;
                if (hasBackgroundColor) {
                    // The background runs from x to x plus the advance stored by getSize, across
                    // the full line from top to bottom.
                    float right = f2 + ((float) this.advance);
                    int saveColor = workPaint.getColor();
                    Paint.Style saveStyle = workPaint.getStyle();
                    workPaint.setColor(workPaint.bgColor);
                    workPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(f2, (float) top, right, (float) bottom, workPaint);
                    workPaint.setStyle(saveStyle);
                    workPaint.setColor(saveColor);
                }
                FontRegistry.getInstance().getClass();
                if (workPaint != null) {
                    paint = workPaint;
                }
                SaleViews formatted = this.rasterizer.formatted;
                Typeface typeface = (Typeface) formatted.typeface;
                Typeface savedTypeface = paint.getTypeface();
                paint.setTypeface(typeface);
                // Each glyph takes two chars of the glyphs array, so glyph n starts at char 2n;
                // e.g. index 5 draws chars 10 and 11 at baseline y.
                canvas.drawText((char[]) formatted.glyphs, this.rasterizer.index * 2, 2, f2, (float) y, paint);
                // The typeface is put back so the paint keeps the state it had before the glyph
                // was drawn.
                paint.setTypeface(savedTypeface);
                return;
            }
        }
        // A plain Paint has no bgColor, so workPaint stays null and no background is drawn.
        if (paint instanceof TextPaint) {
            workPaint = (TextPaint) paint;
        } else {
            workPaint = null;
        }
        hasBackgroundColor = workPaint != null && workPaint.bgColor != 0;
        if (hasBackgroundColor) {
            float right = f2 + ((float) this.advance);
            int saveColor = workPaint.getColor();
            Paint.Style saveStyle = workPaint.getStyle();
            workPaint.setColor(workPaint.bgColor);
            workPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(f2, (float) top, right, (float) bottom, workPaint);
            // Colour and style must be restored here because workPaint is the caller's own paint
            // and is used next for the glyph.
            workPaint.setStyle(saveStyle);
            workPaint.setColor(saveColor);
        }
        FontRegistry.getInstance().getClass();
        if (workPaint != null) {
            paint = workPaint;
        }
        SaleViews formatted2 = this.rasterizer.formatted;
        Typeface typeface2 = (Typeface) formatted2.typeface;
        Typeface savedTypeface2 = paint.getTypeface();
        paint.setTypeface(typeface2);
        canvas.drawText((char[]) formatted2.glyphs, this.rasterizer.index * 2, 2, f2, (float) y, paint);
        paint.setTypeface(savedTypeface2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fontMetrics2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetrics2);
        // Text height is |descent - ascent|; e.g. ascent -40 and descent 10 give 50.
        float textHeight = ((float) Math.abs(fontMetrics2.descent - fontMetrics2.ascent)) * 1.0f;
        GlyphSource rasterizer2 = this.rasterizer;
        GlasHeadsUnmountedEvent table = rasterizer2.getTable();
        // getShort2 returns a field offset; when it is 0 the field is absent and 0 is used instead
        // of reading the buffer.
        int offset = table.getShort2(14);
        short s = 0;
        // The short is read at offset plus tagKey inside the table's ByteBuffer; e.g. text height
        // 50 over a field of 25 gives scale 2.0.
        this.scale = textHeight / (offset != 0 ? ((ByteBuffer) table.source).getShort(offset + table.tagKey) : (short) 0);
        GlasHeadsUnmountedEvent table2 = rasterizer2.getTable();
        int offset2 = table2.getShort2(14);
        if (offset2 != 0) {
            ((ByteBuffer) table2.source).getShort(offset2 + table2.tagKey);
        }
        GlasHeadsUnmountedEvent this_ = rasterizer2.getTable();
        int offset3 = this_.getShort2(12);
        // Advance is the table's width field times scale, truncated to a short; e.g. width 30 at
        // scale 2.0 gives 60.
        this.advance = (short) ((int) (((float) (offset3 != 0 ? ((ByteBuffer) this_.source).getShort(offset3 + this_.tagKey) : s)) * this.scale));
        // fm is null when the caller needs only the width; otherwise the paint's own vertical
        // metrics are reported, so the span gives the line the same metrics as that paint.
        if (fm != null) {
            fm.ascent = fontMetrics2.ascent;
            fm.descent = fontMetrics2.descent;
            fm.top = fontMetrics2.top;
            fm.bottom = fontMetrics2.bottom;
        }
        return this.advance;
    }
}
