/*
 * Shows a horizontal strip of titles with the selected one centered, driven by a fractional
 * position where 1.5 means halfway between titles 1 and 2. setTitles builds one TextView per title
 * and resets the position. setPosition clamps the position, styles the nearest title bold and
 * either jumps or animates, and onLayout turns the current position into pixel offsets. A touch
 * either drags the strip, converting between position and pixel offset through getTitleWidth, or
 * taps a title; both snap to a whole index and pass it to the listener's selectCategory.
 */
package com.garvobex.galileo.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.MathUtils3;
import unnamed.MenuItemFactory;
import unnamed.ObjectUtils;
import unnamed.SearchBottomSheet;
import unnamed.SearchStateProvider;
import unnamed.UiUtils;

public final class PageTitlesView extends ViewGroup {
    public static final int INITIAL_INDEX;

    public List titles;

    /**
     * X of the last handled event for the active pointer. It is reset on down and on each drag
     * step, so each move applies only the change since the previous event.
     */
    public float touchX;
    public float position;
    public final int touchSlop;
    public boolean dragging;
    /**
     * Id of the pointer that started the gesture; moves from other pointers are ignored, and it is
     * cleared on up or cancel.
     */
    public Integer activePointerId;
    public SearchStateProvider positionChangeListener;
    public ValueAnimator positionAnimator;
    public final int secondaryColor;
    public final int primaryColor;
    public final int titlePadding;


    public PageTitlesView(Context context) {
        this(context, null, 0);
    }

    public PageTitlesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Bit 2 of the mask drops the attribute set; the style attribute is always 0.
    public PageTitlesView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        secondaryColor = UiUtils.getColorSafe(context, R.color.secondary_label);
        primaryColor = UiUtils.getColorSafe(context, R.color.primary_label);
        titlePadding = context.getResources().getDimensionPixelSize(R.dimen.default_margin_half);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        titles = CollectionsKt.emptyList();
    }

    public final SearchStateProvider getOnPositionChange() {
        return this.positionChangeListener;
    }

    public final void setOnPositionChange(SearchStateProvider listener) {
        this.positionChangeListener = listener;
    }

    public final List<String> getTitles() {
        return titles;
    }

    public final void setTitles(List<String> value) {
        if (ObjectUtils.areEqual(titles, value)) return;

        this.titles = value;

        float textSize = this.getContext().getResources().getDimension(R.dimen.font_size_primary);

        // Existing TextViews are reused; only the shortfall is created here, and any surplus is
        // removed from the end below, so child i always shows title i.
        while (this.getChildCount() < this.titles.size()) {
            TextView textView = new TextView(this.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(17);
            textView.setPadding(titlePadding, 0, titlePadding, 0);
            this.addView(textView);
        }

        for (; this.getChildCount() > this.titles.size(); this.removeView(this.getChildAt(this.getChildCount() - 1))) {

        }

        int i = 0;

        for (int count = this.getChildCount(); i < count; ++i) {
            ((TextView) this.getChildAt(i)).setText((CharSequence) this.titles.get(i));
        }

        // NaN never equals the clamped target, so setPosition always restyles and lays out;
        // because the current position is not finite, it jumps instead of animating.
        this.position = Float.NaN;
        this.setPosition(0f, false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        int i = 0;

        // Each title is measured with a zero, unspecified width spec so it takes its natural
        // width, and with exactly the bar height.
        for (int count = this.getChildCount(); i < count; ++i) {
            ((TextView) this.getChildAt(i)).measure(0, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        }

        // Width follows the parent's spec; height is the bar height plus bottom padding, which the
        // children do not cover.
        setMeasuredDimension(w, getPaddingBottom() + barHeight);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!this.titles.isEmpty()) {
            if (Math.abs(this.position) <= Float.MAX_VALUE) {
                int childHeight = b - t - this.getPaddingBottom();
                // The nearest index, clamped to the list, is laid out first; fraction is the
                // distance from it, roughly -0.5 to 0.5.
                int rounded = MathUtils3.roundToInt(this.position);
                int index = UiUtils.coerceInRangeInt(rounded, 0, this.titles.size() - 1);
                float fraction = this.position - (float) index;
                View child = this.getChildAt(index);

                // The selected title is centered and shifted by the fractional part of the position
                int left = MathUtils3.roundToInt((r - l - child.getMeasuredWidth()) / 2 - this.getTitleWidth(index + (fraction > 0 ? 1 : 0)) * fraction);
                child.layout(left, 0, left + child.getMeasuredWidth(), childHeight);

                // Titles after the selected one are chained rightwards from its right edge, and
                // titles before it leftwards from its left edge.
                int i = index + 1;
                int count = this.getChildCount();
                int right = left + child.getMeasuredWidth();

                for (; i < count; ++i) {
                    child = (TextView) this.getChildAt(i);
                    child.layout(right, 0, right + child.getMeasuredWidth(), childHeight);
                    right += child.getMeasuredWidth();
                }

                i = index - 1;

                for (int nextLeft = left; i > -1; --i) {
                    child = (TextView) this.getChildAt(i);
                    left = nextLeft - child.getMeasuredWidth();
                    child.layout(left, 0, left + child.getMeasuredWidth(), childHeight);
                    nextLeft = left;
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        var flag = true;

        switch (motionEvent.getActionMasked()) {
            // Returning true on down makes this view receive the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                activePointerId = motionEvent.getPointerId(0);
                touchX = motionEvent.getX(0);
                return flag;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = null;
                // A drag ends by snapping to the nearest whole index with animation and reporting
                // that index; without a drag, the gesture counts as a tap.
                if (dragging) {
                    int pos = MathUtils3.roundToInt(position);
                    setPosition(pos, true);
                    SearchStateProvider listener = positionChangeListener;
                    if (listener != null) {
                        ((SearchBottomSheet) listener).selectCategory(pos);
                    }
                } else {
                    // touchX still holds the down position here, since it changes only while
                    // dragging, so the title under the initial touch is selected.
                    int i = 0;
                    for (int count = getChildCount(); i < count; ++i) {
                        TextView t = (TextView) getChildAt(i);
                        if (t.getLeft() < touchX && t.getRight() > touchX) {
                            setPosition(i, true);
                            SearchStateProvider listener = positionChangeListener;
                            if (listener != null) {
                                ((SearchBottomSheet) listener).selectCategory(i);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = motionEvent.getPointerCount();
                for (int pointerIndex = 0; pointerIndex < pointerCount; ++pointerIndex) {
                    int pointerId = motionEvent.getPointerId(pointerIndex);
                    if (activePointerId == null || pointerId != activePointerId) continue;

                    float x = motionEvent.getX(pointerIndex);
                    // dx is positive when the finger moves left, which advances the position
                    // toward later titles.
                    float dx = touchX - x;
                    // Dragging starts once the finger has moved more than the touch slop from the
                    // down point; before that the event is consumed but the strip does not move.
                    if (Math.abs(dx) > touchSlop && getChildCount() > 0) {
                        dragging = true;
                    }

                    if (dragging) {
                        touchX = x;
                        // Convert the position to a pixel offset, move it and convert it back
                        float pos1;
                        if (position < 0f) {
                            float position = this.position;
                            float titleWidth = getTitleWidth(0);
                            pos1 = position * titleWidth;
                        } else {
                            // For a position of 0 or more, the offset combines the summed center
                            // distances of the whole titles passed with the fractional part and
                            // the next distance in MenuItemFactory.fractionalOffset.
                            float i = (float) Math.floor(position);
                            int intPart = (int) i;
                            float titlesWidth = 0f;
                            for (int k = 0; k < intPart; ++k) {
                                float title = (float) getTitleWidth(k + 1);
                                titlesWidth += title;
                            }

                            float nextWidth = (float) getTitleWidth(intPart + 1);
                            pos1 = MenuItemFactory.fractionalOffset(position, intPart, nextWidth, titlesWidth);
                        }

                        pos1 += dx;
                        float pos3;
                        // Converts back by subtracting successive center distances while the
                        // offset exceeds the current one. With distances 80 and 90, an offset of
                        // 120 passes one title and leaves 40, giving 1 + 40 / 90 ≈ 1.44.
                        if (!(pos1 < 0f)) {
                            int pos2 = 0;
                            int i2 = 1;
                            float s = (float) getTitleWidth(i2);
                            while (pos1 > s) {
                                ++pos2;
                                float tmpWidth = (float) getTitleWidth(i2 + 1);
                                pos1 -= s;
                                i2 = i2 + 1;
                                s = tmpWidth;
                            }

                            pos3 = pos1 / s + (float) pos2;
                        } else {
                            // A negative offset is scaled by the first title's width, and
                            // setPosition then clamps the result to 0.
                            pos3 = pos1 / (float) getTitleWidth(0);
                        }

                        // Not animated, so any running snap animation is cancelled and the strip
                        // follows the finger.
                        setPosition(pos3, false);
                        return flag;
                    }
                    return flag;
                }
                return super.onTouchEvent(motionEvent);

            default:
                return super.onTouchEvent(motionEvent);
        }
        return flag;
    }

    // Distance between the centers of the titles at index - 1 and index
    public final int getTitleWidth(int index) {
        // Needs at least one child. Indices at or below 0 use the first title's width and those
        // past the end use the last title's width, so the drag conversion still has a step beyond
        // the ends. For example, widths 100 and 60 give (100 + 60) / 2 = 80 for index 1, rounded
        // down.
        if (index <= 0) {
            return getChildAt(0).getMeasuredWidth();
        }

        if (index >= getChildCount()) {
            return getChildAt(getChildCount() - 1).getMeasuredWidth();
        }


        int previousWidth = getChildAt(index - 1).getMeasuredWidth();
        int currentWidth = getChildAt(index).getMeasuredWidth();

        return (previousWidth + currentWidth) / 2;
    }

    public final void setPosition(float pos, boolean animated) {
        // Clamps to 0..titles.size() - 1 and returns when the clamped value equals the current
        // position, so repeated drag events at the ends do nothing.
        float value = UiUtils.coerceInRangeFloat(pos, 0, titles.size() - 1);
        if (position == value) {
            return;
        }

        // The nearest index gets the primary color in bold and all others the secondary color in
        // normal weight; this is applied for the target at once, not per animation frame.
        int selected = MathUtils3.roundToInt(value);

        int i = 0;

        int count = getChildCount();
        for (; i < count; ++i) {
            View view = getChildAt(i);
            TextView label = (TextView) view;

            if (i == selected) {
                label.setTextColor(primaryColor);
                label.setTypeface(null, Typeface.BOLD);
            } else {
                label.setTextColor(secondaryColor);
                label.setTypeface(null, Typeface.NORMAL);
            }

        }

        if (!animated || !(Math.abs(position) <= Float.MAX_VALUE)) {
            if (positionAnimator != null) {
                positionAnimator.cancel();
            }
            position = value;
            requestLayout();
        } else {
            if (positionAnimator != null) {
                positionAnimator.cancel();
            }

            ValueAnimator animator = ValueAnimator.ofFloat(position, value);
            animator.setDuration(200);
            // Each frame writes the tweened value straight into position and requests layout,
            // bypassing setPosition with its clamping and styling.
            animator.addUpdateListener(animation -> {
                Object result = animation.getAnimatedValue();
                position = (float) result;
                requestLayout();
            });
            positionAnimator = animator;
            positionAnimator.start();
        }
    }

    static {
        INITIAL_INDEX = 0;
    }
}
