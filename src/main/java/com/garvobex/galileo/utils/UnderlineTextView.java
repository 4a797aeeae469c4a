/*
 * Text view that draws its own underline beneath each line of text, then the text on top of it.
 * The color and stroke width come from the UnderlineTextView styleable attributes and can be
 * changed at run time through the setters, which redraw the view.
 */
package com.garvobex.galileo.utils;

import app.main.core.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import c.b.p.w;

public class UnderlineTextView extends w {

    /**
     * Stroke paint that holds the underline's color and width; the getters and setters read and
     * write it directly.
     */
    public Paint underlinePaint;
    /**
     * Reused for every line in onDraw so that drawing allocates nothing.
     */
    public Rect bounds;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float density = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.UnderlineTextView, defStyleAttr, 0);
        // Index 0 is the color, red by default; index 1 is the width, 2 dp by default, for example
        // 4 px at density 2.
        int linkTextColor = typedArray.getColor(0, Color.RED);
        float underlineWidth = typedArray.getDimension(1, 2 * density);
        typedArray.recycle();
        bounds = new Rect();
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(linkTextColor);
        underlinePaint.setStrokeWidth(underlineWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Underlines are drawn before super.onDraw, so the text paints over them.
        int count = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < count; i++) {
            // getLineBounds returns the line's baseline; the underline sits one pixel plus one
            // stroke width below it.
            int baseline = 1 + getLineBounds(i, bounds);
            int lineStart = layout.getLineStart(i);
            int lineEnd   = layout.getLineEnd(i);
            float start = layout.getPrimaryHorizontal(lineStart);
            float step = layout.getPaint().measureText(getText(), lineEnd - 1, lineEnd);
            // The width of the line's last character is added past that character's start, so
            // the underline covers that last character.
            float end = step + layout.getPrimaryHorizontal(lineEnd - 1);
            canvas.drawLine(start, baseline + getUnderlineWidth(), end, baseline + getUnderlineWidth(), underlinePaint);
        }
        super.onDraw(canvas);
    }

    public int getUnderLineColor() {
        return underlinePaint.getColor();
    }

    public void setUnderLineColor(int underLineColor) {
        underlinePaint.setColor(underLineColor);
        invalidate();
    }

    public float getUnderlineWidth() {
        return underlinePaint.getStrokeWidth();
    }

    public void setUnderlineWidth(float width) {
        underlinePaint.setStrokeWidth(width);
        invalidate();
    }
}
