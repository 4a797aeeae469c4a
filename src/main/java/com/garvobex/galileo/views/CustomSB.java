/*
 * A seek bar that, after the standard drawing, paints its thumb drawable a second time so it sits
 * above everything super.onDraw drew.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class CustomSB extends AppCompatSeekBar {
    public CustomSB(Context context) {
        this(context, null);
    }

    public CustomSB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Bit 2 of the mask drops the attribute set.
    public CustomSB(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, android.R.attr.seekBarStyle);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the thumb once more on top of the track
        if (getThumb() != null) {
            int restoreCount = canvas.save();
            // The thumb's bounds are relative to the padded track, so the canvas is shifted by
            // left padding minus thumb offset and by top padding before drawing; save and restore
            // undo the shift afterwards.
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            getThumb().draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
    }
}
