/*
 * Shows three single-line text values in one row, left, center and right, as children of an
 * AutoSizeViewGroup. The constructor creates and styles the labels and then applies any XML
 * attributes through the value setters; each setter changes one label and requests layout.
 * onMeasure sizes the row from the label widths plus three spacing gaps and horizontal padding,
 * calling the inherited findFittingTextSize when the width is bounded. onLayout then splits
 * whatever width is left into four equal gaps around the labels.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

import unnamed.AutoSizeViewGroup;
import unnamed.RouteStatsStyleable;
import unnamed.UiUtils;

public final class RouteStats extends AutoSizeViewGroup {
    public final TextView leftView;
    public final TextView centerView;
    public final TextView rightView;
    /**
     * The same three labels in left, center, right order; getAutoSizeLabels returns this array,
     * and the unbounded branch of onMeasure iterates it.
     */
    public final TextView[] autoSizeLabels;

    /**
     * Gap in pixels, starting at the default_margin_half dimension; onMeasure reserves three of
     * them, while onLayout ignores it and computes its own gaps.
     */
    public int spacing;

    public RouteStats(Context context) {
        // 6 includes the 2 flag, so attrs is treated as omitted.
        this(context, null, 6);
    }

    public RouteStats(Context context, AttributeSet attrs) {
        // 4 leaves the 2 flag clear, so the given attrs are read.
        this(context, attrs, 4);
    }

    // Bit 2 of flags marks attrs as omitted.
    public RouteStats(Context context, AttributeSet attrs, int flags) {
        super(context, (flags & 2) != 0 ? null : attrs);
        if ((flags & 2) != 0) {
            // attrs is also cleared locally so the styled-attribute block below is skipped, not
            // only the superclass argument.
            attrs = null;
        }
        this.leftView = new TextView(context);
        this.centerView = new TextView(context);
        this.rightView = new TextView(context);
        this.spacing = this.getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_half);
        this.autoSizeLabels = new TextView[] { leftView, centerView, rightView };

        // Each call also adds the label as a child, so child order is left, center, right.
        styleLabel(leftView);
        styleLabel(centerView);
        styleLabel(rightView);

        // routing_stats_text_size is the default; a textSize attribute read below replaces it.
        setTextSize(this.getContext().getResources().getDimensionPixelSize(R.dimen.routing_stats_text_size));

        if (attrs != null) {
            // Indices into RouteStatsStyleable.ATTRS: 0 center text, 1 left text, 2 right text, 3
            // text size. Only attributes present in the XML are visited, so absent ones keep the
            // defaults set above.
            TypedArray a = context.obtainStyledAttributes(attrs, RouteStatsStyleable.ATTRS, 0, 0);
            int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                if (attr == 1) {
                    setLeftValue(a.getString(1));
                } else {
                    if (attr == 0) {
                        setCenterValue(a.getString(0));
                    } else {
                        if (attr == 2) {
                            setRightValue(a.getString(2));
                        } else if (attr == 3) {
                            setTextSize(a.getDimensionPixelSize(3, getTextSize()));
                        }
                    }
                }
            }
            // The TypedArray is recycled once all attributes are read; it must not be used after
            // this.
            a.recycle();
        }
    }

    public final void styleLabel(TextView view) {
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMaxLines(1);
        view.setTextColor(UiUtils.getColorSafe(getContext(), R.color.primary_label));
        // COMPLEX_UNIT_PX applies the value as raw pixels with no density or font scaling.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        // The stored MATCH_PARENT params are not what sets positions; onLayout places each label
        // at its own measured size.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public TextView[] getAutoSizeLabels() {
        return autoSizeLabels;
    }

    public final CharSequence getCenterValue() {
        return centerView.getText();
    }

    public final CharSequence getLeftValue() {
        return leftView.getText();
    }

    public final CharSequence getRightValue() {
        return rightView.getText();
    }

    public final int getSpacing() {
        return spacing;
    }

    @Override
    public final void onLayout(boolean p1, int l, int t, int r, int b) {
        boolean rtl = UiUtils.isRtl(getContext());

        int L = l;
        int R = r;
        int width = R - L;
        int height = b - t;

        int usedWidth = leftView.getMeasuredWidth() + centerView.getMeasuredWidth() + rightView.getMeasuredWidth() + getPaddingLeft();
        // Four gaps: before the left label, between each pair, and after the right one. Example:
        // width 400, label widths 100, 80, 60 and left padding 20 give (400 - 260) / 4 = 35. Too
        // little width makes this negative and the labels overlap.
        int singleSpacing = (width - usedWidth) / 4;

        // Centers the row vertically; zero when the bounds have the measured height.
        int dt = (height - getMeasuredHeight()) / 2;

        // Offsets are computed left to right from the left padding; UiUtils.layoutMirrored
        // receives them with rtl and the full width.
        int l_lt = getPaddingLeft() + singleSpacing;
        UiUtils.layoutMirrored(leftView, rtl, width, l_lt, dt, leftView.getMeasuredWidth(), leftView.getMeasuredHeight());

        int l_ct = leftView.getMeasuredWidth() + singleSpacing + getPaddingLeft() + singleSpacing;
        UiUtils.layoutMirrored(centerView, rtl, width, l_ct, dt, centerView.getMeasuredWidth(), centerView.getMeasuredHeight());

        // Continuing the example: left at 55, center at 100 + 35 + 20 + 35 = 190, right at 305,
        // leaving a trailing 35.
        int l_rt = leftView.getMeasuredWidth() + singleSpacing + centerView.getMeasuredWidth() + singleSpacing + getPaddingLeft() + singleSpacing;
        UiUtils.layoutMirrored(rightView, rtl, width, l_rt, dt, rightView.getMeasuredWidth(), rightView.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int width = 0;

        // Three gaps are reserved when measuring, although onLayout divides the leftover into
        // four.
        int totalSpacing = spacing * 3;

        if (widthMode == View.MeasureSpec.EXACTLY) {
            // The labels are fitted into the width minus the spacing, but the row still takes the
            // full exact width.
            findFittingTextSize(widthSize - totalSpacing, heightMeasureSpec);
            width = widthSize;
        } else {
            if (widthMode == View.MeasureSpec.AT_MOST) {
                // The fitted width plus spacing, clamped to the limit; e.g. limit 300, spacing 8
                // and fitted 250 give 274.
                int fittedWidth = findFittingTextSize(widthSize - spacing * 3, heightMeasureSpec);
                int neededWidth = fittedWidth + totalSpacing;
                width = neededWidth > widthSize ? widthSize : neededWidth;
            } else {

                // Unbounded width: each label gets the current textSize and is measured with no
                // limit, and the row is the sum of their widths plus spacing, e.g. 100 + 80 + 60 +
                // 24 = 264.
                TextView[] firstLabels = getAutoSizeLabels();

                int width1 = 0;

                for (TextView label : firstLabels) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    label.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    width1 += label.getMeasuredWidth();
                }

                width1 += totalSpacing;

                width = width1;
            }
        }

        var contentWidth = width;

        final int verticalSize;
        // Height is the tallest label's last measured height; neither the height spec nor vertical
        // padding is applied.
        verticalSize = Math.max(leftView.getMeasuredHeight(), Math.max(centerView.getMeasuredHeight(), rightView.getMeasuredHeight()));

        // Horizontal padding is added in every mode, then the result is resolved against the
        // width spec.
        final int frameAvailable = contentWidth + getPaddingLeft();
        contentWidth = frameAvailable;

        int frameWidth = contentWidth + getPaddingRight();

        // Left and right padding are added before resolveSize; e.g. 264 with 16 on each side gives
        // 296, then capped by an AT_MOST limit or replaced by an EXACTLY size.
        setMeasuredDimension(View.resolveSize(frameWidth, widthMeasureSpec), verticalSize);
    }

    public final void setCenterValue(CharSequence text) {
        centerView.setText(text);
        // requestLayout makes the row measure and lay out again for the new text.
        requestLayout();
    }

    public final void setLeftValue(CharSequence text) {
        leftView.setText(text);
        requestLayout();
    }

    public final void setRightValue(CharSequence text) {
        rightView.setText(text);
        requestLayout();
    }

    public final void setSpacing(int spacing) {
        // No layout is requested here, so the new value only applies from the next measure pass.
        this.spacing = spacing;
    }
}
