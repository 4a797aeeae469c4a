/*
 * Shows two value-and-units pairs on one row, separated by a thin colored bar: left value, left
 * units, separator, right value, right units. Texts come from the setters or from four styled XML
 * attributes, and each setter requests a new layout because the row width depends on the text. The
 * two value labels form the auto-size set given by getAutoSizeLabels. onMeasure measures the units
 * labels at their natural size and gives the remaining width to measureLabels. onLayout then lays
 * the five children out left to right using the shared margins and spacing fields.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

import app.shared.core.views.AutoSizeLayout;
import app.shared.core.Styleables;
import unnamed.AppUtils;

import x.o.c.j;

public final class TripMonitor extends AutoSizeLayout {
    public final TextView leftValueView;
    public final TextView leftUnitsView;
    public final TextView rightValueView;
    public final TextView rightUnitsView;
    public final View separatorView;
    /**
     * margins, separatorWidth, separatorHeight and spacing are pixel sizes read from resources in
     * the constructor. onMeasure and onLayout must use the same values for the row to fit the
     * measured width.
     */
    public int margins;
    public int separatorWidth;
    public int separatorHeight;
    public int spacing;
    /**
     * Only the two value labels are listed; the units labels keep the fixed secondary font size
     * and are measured separately.
     */
    public final TextView[] autoSizeLabels;

    public TripMonitor(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        j.e(context, "context");
        this.leftValueView = new TextView(context);
        this.leftUnitsView = new TextView(context);
        this.rightValueView = new TextView(context);
        this.rightUnitsView = new TextView(context);
        this.separatorView = new View(context);
        this.margins = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_margins);
        this.separatorWidth = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_separator_width);
        this.separatorHeight = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_separator_height);
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_spacing);
        this.autoSizeLabels = new TextView[]{this.leftValueView, this.rightValueView};
        // Each style call also adds its label as a child, so these calls run once per label.
        // addView throws if a view already has a parent. The separator is added last.
        stylePrimaryLabel(this.leftValueView);
        styleSecondaryLabel(this.leftUnitsView);
        stylePrimaryLabel(this.rightValueView);
        styleSecondaryLabel(this.rightUnitsView);
        this.separatorView.setBackgroundColor(AppUtils.getColorSafe(context, R.color.tableIcon));
        addView(this.separatorView);
        if (attrs != null) {
            // The attribute indices are not in field order: 1 and 0 hold the left value and units,
            // and 3 and 2 hold the right value and units. The array is recycled once all four are
            // read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.TRIP_MONITOR);
            setLeftValue(typedArray.getString(1));
            setLeftUnits(typedArray.getString(0));
            setRightValue(typedArray.getString(3));
            setRightUnits(typedArray.getString(2));
            typedArray.recycle();
        }
    }

    public final void stylePrimaryLabel(TextView label) {
        // Primary labels are vertically centered (16), limited to one line, and take their pixel
        // size from getTextSize.
        label.setGravity(16);
        label.setMaxLines(1);
        Context context = getContext();
        j.d(context, "context");
        label.setTextColor(AppUtils.getColorSafe(context, R.color.primary_text));
        label.setTextSize(0, getTextSize());
        // MATCH_PARENT params (-1) are given at add time, but onMeasure and onLayout measure and
        // place the children directly.
        addView(label, new ViewGroup.LayoutParams(-1, -1));
    }

    public final void styleSecondaryLabel(TextView label) {
        label.setMaxLines(1);
        Context context = getContext();
        j.d(context, "context");
        label.setTextColor(AppUtils.getColorSafe(context, R.color.secondary_text));
        Context context2 = getContext();
        j.d(context2, "context");
        label.setTextSize(0, context2.getResources().getDimension(R.dimen.font_size_secondary));
        addView(label, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public TextView[] getAutoSizeLabels() {
        return this.autoSizeLabels;
    }

    public final String getLeftValue() {
        CharSequence text = this.leftValueView.getText();
        // Null text is passed through as null rather than an empty string. The other three getters
        // follow the same rule.
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    public final void setLeftValue(String value) {
        this.leftValueView.setText(value);
        // The new text can change the label widths, and so the row width, so a new measure and
        // layout pass is requested. The other three setters do the same.
        requestLayout();
    }

    public final String getLeftUnits() {
        CharSequence text = this.leftUnitsView.getText();
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    public final void setLeftUnits(String str) {
        this.leftUnitsView.setText(str);
        requestLayout();
    }

    public final String getRightValue() {
        CharSequence text = this.rightValueView.getText();
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    public final void setRightValue(String value) {
        this.rightValueView.setText(value);
        requestLayout();
    }

    public final String getRightUnits() {
        CharSequence text = this.rightUnitsView.getText();
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    public final void setRightUnits(String str) {
        this.rightUnitsView.setText(str);
        requestLayout();
    }

    public final float getOverlapY() {
        // Mapped to translationY, which shifts the drawn position without changing layout or
        // measured size.
        return getTranslationY();
    }

    public final void setOverlapY(float value) {
        setTranslationY(value);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Values are centered on the taller of the two value labels. Units and the separator
        // instead share a top edge taken from the separator height; for example, height 100 and
        // separatorHeight 40 give unitsTop 30.
        int valuesHeight = Math.max(this.leftValueView.getMeasuredHeight(), this.rightValueView.getMeasuredHeight());
        int valueTop = (getMeasuredHeight() - valuesHeight) / 2;
        int unitsTop = (getMeasuredHeight() - this.separatorHeight) / 2;
        // Each child starts where the previous one ended plus spacing, giving four spacings in all
        // to match spacing * 4 in onMeasure. The right margin is counted in the measured width but
        // not applied here.
        int curLeft = this.margins;
        int right = curLeft + this.leftValueView.getMeasuredWidth();
        this.leftValueView.layout(curLeft, valueTop, right, this.leftValueView.getMeasuredHeight() + valueTop);
        int curLeft2 = right + this.spacing;
        int right2 = curLeft2 + this.leftUnitsView.getMeasuredWidth();
        this.leftUnitsView.layout(curLeft2, unitsTop, right2, this.leftUnitsView.getMeasuredHeight() + unitsTop);
        int curLeft3 = right2 + this.spacing;
        int right3 = curLeft3 + this.separatorWidth;
        this.separatorView.layout(curLeft3, unitsTop, right3, this.separatorHeight + unitsTop);
        int curLeft4 = right3 + this.spacing;
        int right4 = curLeft4 + this.rightValueView.getMeasuredWidth();
        this.rightValueView.layout(curLeft4, valueTop, right4, this.rightValueView.getMeasuredHeight() + valueTop);
        int curLeft5 = right4 + this.spacing;
        int right5 = curLeft5 + this.rightUnitsView.getMeasuredWidth();
        this.rightUnitsView.layout(curLeft5, unitsTop, right5, this.rightUnitsView.getMeasuredHeight() + unitsTop);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A spec of 0 is UNSPECIFIED with size 0, so each units label is measured at its natural
        // size before the value labels are sized.
        this.leftUnitsView.measure(0, 0);
        this.rightUnitsView.measure(0, 0);
        int unitsWidth = this.leftUnitsView.getMeasuredWidth() + this.rightUnitsView.getMeasuredWidth();
        // Everything except the two values. Example: margins 16, units widths 40 and 30, spacing 8
        // and separator 2 give 16+70+32+2+16 = 136; a 600-pixel spec leaves 464 for measureLabels.
        int w = this.margins + unitsWidth + (this.spacing * 4) + this.separatorWidth + this.margins;
        int w2 = w + measureLabels(width - w, heightMeasureSpec);
        // The total is capped at the spec size whatever its mode. The height is always the spec
        // size.
        if (w2 > width) {
            w2 = width;
        }
        setMeasuredDimension(w2, height);
    }
}
