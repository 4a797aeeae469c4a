package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Marks the characters of one query part in the search field. Typed text is drawn as it is; any
 * other part stands in the text as a single space and is drawn as its label.
 */
public final class QueryPartSpan extends ReplacementSpan {
    public final Context context;
    public final QueryPart part;

    public QueryPartSpan(Context context, QueryPart part) {
        this.context = context;
        this.part = part;
    }

    private CharSequence shown(CharSequence text, int start, int end) {
        return part instanceof TextInputSource ? text.subSequence(start, end) : " " + part.text + " ";
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence shown = shown(text, start, end);
        return (int) Math.ceil(paint.measureText(shown, 0, shown.length()));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence shown = shown(text, start, end);
        canvas.drawText(shown, 0, shown.length(), x, y, paint);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QueryPartSpan && part.equals(((QueryPartSpan) other).part);
    }

    @Override
    public int hashCode() {
        return part.hashCode();
    }
}
