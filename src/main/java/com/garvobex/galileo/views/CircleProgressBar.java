/*
 * Draws a fixed-size circular progress indicator: a full-circle track, an accent arc for progress
 * and an optional filled rounded square in the middle. setProgressAnimated is the entry point. A
 * finite value is tweened into the progress field, while NaN switches to an endless spinner that
 * rotates the start of a 324-degree arc. onDraw reads progress and startAngle, which the animator
 * listeners change through private setters that invalidate the view, and the attach and detach
 * callbacks pause and resume only the spinner.
 */
package com.garvobex.galileo.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvobex.GalileoPro.R;

import unnamed.UiUtils;

public final class CircleProgressBar extends View {
    /**
     * Width and height in pixels that onMeasure always reports, whatever size the parent's measure
     * specs ask for.
     */
    public final int circleSize;
    public final int strokeWidth;
    public final int pauseIconSize;
    public final int pauseIconRadius;
    public final RectF ovalRect;
    public final RectF pauseIconRect;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pauseIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator progressAnimator;
    public float progress;
    public boolean needPauseIcon = true;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 puts the arc start at 12
     * o'clock.
     */
    public float startAngle = -90;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Bit 2 of the mask drops the attribute set; the style attribute is always 0.
    public CircleProgressBar(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        circleSize = context.getResources().getDimensionPixelSize(R.dimen.circle_progress_size);
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.circle_progress_width);
        pauseIconSize = context.getResources().getDimensionPixelSize(R.dimen.circle_progress_pause_size);
        pauseIconRadius = context.getResources().getDimensionPixelSize(R.dimen.circle_progress_pause_radius);
        ovalRect = new RectF();
        pauseIconRect = new RectF();
        trackPaint.setColor(UiUtils.getColorSafe(context, R.color.accessory));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(UiUtils.getColorSafe(context, R.color.accent_color));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        pauseIconPaint.setColor(UiUtils.getColorSafe(context, R.color.accent_color));
        pauseIconPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Insets the oval by half the stroke so the stroke, centered on the oval edge, stays
        // inside the view. The halving is integer division, so a 48 px circle with a 4 px stroke
        // gives an oval from 2 to 46.
        float left = 0 + strokeWidth / 2;
        float top = 0 + strokeWidth / 2;
        float right = circleSize - strokeWidth / 2;
        float bottom = circleSize - strokeWidth / 2;
        ovalRect.set(left, top, right, bottom);
        // Centers the square: with a 48 px circle and a 16 px icon it spans 16 to 32 on both axes.
        float rectLeft = (circleSize - pauseIconSize) / 2f;
        float rectTop = (circleSize - pauseIconSize) / 2f;
        pauseIconRect.set(rectLeft, rectTop, rectLeft + pauseIconSize, rectTop + pauseIconSize);
        setMeasuredDimension(circleSize, circleSize);
    }

    public final boolean getNeedPauseIcon() {
        return this.needPauseIcon;
    }

    public final void setNeedPauseIcon(boolean needPauseIcon) {
        this.needPauseIcon = needPauseIcon;
    }

    public final void setProgressAnimated(float progress) {
        // Because NaN never equals NaN, a repeated NaN always passes this test, and the inner
        // check below keeps an already running spinner from being restarted.
        if (this.progress != progress) {
            ValueAnimator animator;
            if (Float.isNaN(progress)) {
                if (Float.isNaN(this.progress) && progressAnimator != null && progressAnimator.isStarted()) {
                    return;
                }

                // Unknown progress: spin the arc endlessly
                setProgress(Float.NaN);
                // Progress is set to NaN first so onDraw switches to the spinner arc at once; the
                // start angle then makes a full turn from 12 o'clock each second.
                float start = -90;
                float end = 360 - 90;
                animator = ValueAnimator.ofFloat(start, end);
                animator.setDuration(1000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(progressAnimation -> updateStartAngle(this, progressAnimation));
            } else {
                // When leaving NaN, progress restarts from 0 so the tween has a finite start
                // value.
                if (Float.isNaN(this.progress)) {
                    setProgress(0);
                }

                animator = ValueAnimator.ofFloat(this.progress, progress);
                animator.setDuration(200);
                animator.addUpdateListener(progressAnimation -> updateProgress(this, progressAnimation));
            }

            // The previous animation is cancelled only after the new one is built, so one animator
            // drives the fields at a time.
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }

            progressAnimator = animator;
            progressAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the unknown-progress spinner that was stopped on detach.
        if (Float.isNaN(progress) && progressAnimator != null && !progressAnimator.isStarted()) {
            progressAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the endless spinner is cancelled; a running 200 ms progress tween is left to
        // finish.
        if (Float.isNaN(progress) && progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private final void setStartAngle(float angle) {
        this.startAngle = angle;
        invalidate();
    }

    private final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawOval(ovalRect, trackPaint);
        // The abs test is false for NaN and infinity, so the square shows only for a finite
        // progress.
        if (needPauseIcon && Math.abs(progress) <= Float.MAX_VALUE) {
            canvas.drawRoundRect(pauseIconRect, pauseIconRadius, pauseIconRadius, pauseIconPaint);
        }

        if (Float.isNaN(progress)) {
            canvas.drawArc(ovalRect, startAngle, 324, false, progressPaint);
        } else {
            // Values above 1 are capped to a full circle; for example, 0.25 sweeps 90 degrees from
            // the top to 3 o'clock.
            float angle = 360f * (progress > 1 ? 1f : progress);
            canvas.drawArc(ovalRect, -90, angle, false, progressPaint);
        }
    }

    /**
     * Update-listener body for the spinner; the animator was built with ofFloat, so its animated
     * value is a Float.
     */
    public static final void updateStartAngle(CircleProgressBar bar, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();

        bar.setStartAngle((Float) animatedValue);
    }

    public static final void updateProgress(CircleProgressBar bar, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();

        bar.setProgress((Float) animatedValue);
    }
}
