/*
 * Shows two value-and-units pairs in one row, split by a thin separator, and sizes the value text
 * to fit the width. The constructor creates the five child views, reads their pixel dimensions and
 * fills the texts from the theme's tripMonitorView attributes. onMeasure totals the fixed width of
 * margins, spacings, units and separator, and lets findFittingTextSize use the rest. onLayout
 * places the children left to right with one spacing between neighbours, and every text setter
 * requests a new layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

public final class TripMonitorView extends AutoSizeViewGroup {
    /**
     * getAutoSizeLabels returns only these two value views, left at index 0 and right at index 1;
     * the unit labels keep a fixed secondary size.
     */
    public final TextView[] labelViews;
    public final TextView leftValueView;
    public final TextView leftUnitsView;
    public final TextView rightValueView;
    public final TextView rightUnitsView;
    public final View separatorView;
    public final int marginPx;
    public final int separatorWidthPx;
    public final int separatorHeightPx;
    public final int spacingPx;

    public TripMonitorView(Context context) {
        super(context, null);
        TextView[] views = new TextView[2];
        this.leftValueView = new TextView(context);
        views[0] = this.leftValueView;
        this.leftUnitsView = new TextView(context);
        this.rightValueView = new TextView(context);
        views[1] = this.rightValueView;
        this.rightUnitsView = new TextView(context);
        this.separatorView = new View(context);
        this.marginPx = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_margins);
        this.separatorWidthPx = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_separator_width);
        this.separatorHeightPx = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_separator_height);
        this.spacingPx = context.getResources().getDimensionPixelSize(R.dimen.trip_monitor_spacing);
        this.labelViews = views;
        setBackgroundResource(R.drawable.main_screen_button_selector);
        addValueLabel(this.leftValueView);
        addUnitsLabel(this.leftUnitsView);
        addValueLabel(this.rightValueView);
        addUnitsLabel(this.rightUnitsView);
        this.separatorView.setBackgroundColor(AppUtils.getColorSafe(context, R.color.tableIcon));
        addView(this.separatorView);
        // With a null AttributeSet and no default style, the texts come only from the theme;
        // indices 1, 0, 3 and 2 give left value, left units, right value and right units.
        TypedArray styledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.tripMonitorView, 0, 0);
        setLeftValue(styledAttributes.getString(1));
        setLeftUnits(styledAttributes.getString(0));
        setRightValue(styledAttributes.getString(3));
        setRightUnits(styledAttributes.getString(2));
        styledAttributes.recycle();
    }

    public final void addUnitsLabel(TextView t) {
        t.setMaxLines(1);
        t.setTextColor(AppUtils.getColorSafe(getContext(), R.color.secondary_label));
        t.setTextSize(0, getContext().getResources().getDimension(R.dimen.font_size_secondary));
        // Text size unit 0 means pixels, so the dimension is used as it is; the match-parent
        // params do not decide the final bounds, which onLayout sets.
        addView(t, new ViewGroup.LayoutParams(-1, -1));
    }

    public final void addValueLabel(TextView t) {
        // Gravity 16 centers the value text vertically inside the height that onLayout gives it.
        t.setGravity(16);
        t.setMaxLines(1);
        t.setTextColor(AppUtils.getColorSafe(getContext(), R.color.primary_label));
        t.setTextSize(0, getTextSize());
        addView(t, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public TextView[] getAutoSizeLabels() {
        return this.labelViews;
    }

    public final String getLeftUnits() {
        CharSequence text = this.leftUnitsView.getText();
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    public final String getLeftValue() {
        CharSequence text = this.leftValueView.getText();
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    public final String getRightUnits() {
        CharSequence text = this.rightUnitsView.getText();
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    public final String getRightValue() {
        CharSequence text = this.rightValueView.getText();
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    public final TextView getRightValueView() {
        return this.rightValueView;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int maxHeight = Math.max(this.leftValueView.getMeasuredHeight(), this.rightValueView.getMeasuredHeight());
        // Both value labels are centered on one shared height, the taller of the two: with a
        // measured height of 100 and value heights 40 and 30, both span 30 to 70.
        int top = (getMeasuredHeight() - maxHeight) / 2;
        // bottom holds the top edge shared by both units labels and the separator, which centers
        // the separator: a height of 100 and a separator height of 20 give 40.
        int bottom = (getMeasuredHeight() - this.separatorHeightPx) / 2;
        int mainLeft = this.marginPx + 0;
        int mainTop = mainLeft + this.leftValueView.getMeasuredWidth();
        this.leftValueView.layout(mainLeft, top, mainTop, top + maxHeight);
        // Each child starts one spacing after the previous right edge: with margin 8, a left value
        // 50 wide and spacing 4, the value spans 8 to 58 and the units start at 62.
        int subLeft = this.spacingPx + mainTop;
        int subTop = subLeft + this.leftUnitsView.getMeasuredWidth();
        int i5 = this.leftUnitsView.getMeasuredHeight() + bottom;
        this.leftUnitsView.layout(subLeft, bottom, subTop, i5);
        int centerLeft = this.spacingPx + subTop;
        int centerRight = centerLeft + this.separatorWidthPx;
        this.separatorView.layout(centerLeft, bottom, centerRight, bottom + this.separatorHeightPx);
        int mainStart = this.spacingPx + centerRight;
        int mainEnd = mainStart + this.rightValueView.getMeasuredWidth();
        this.rightValueView.layout(mainStart, top, mainEnd, top + maxHeight);
        int subStart = this.spacingPx + mainEnd;
        int subEnd = subStart + this.rightUnitsView.getMeasuredWidth();
        int subH = this.rightUnitsView.getMeasuredHeight() + bottom;
        this.rightUnitsView.layout(subStart, bottom, subEnd, subH);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int w = View.MeasureSpec.getSize(i);
        int h = View.MeasureSpec.getSize(i2);
        // Only the units are measured here, with unspecified specs, so they take their natural
        // text width; onLayout also reads the value views' measured sizes.
        this.leftUnitsView.measure(0, 0);
        this.rightUnitsView.measure(0, 0);
        // For example, spacing 4, units 30 and 20 wide, margin 8 and separator 2 give 16 + 50 + 16
        // + 2 = 84 pixels of fixed width.
        int currentTotalWidth = (this.spacingPx * 4) + this.leftUnitsView.getMeasuredWidth() + this.rightUnitsView.getMeasuredWidth() + (this.marginPx * 2) + this.separatorWidthPx;
        // the value labels get the width left over by units, spacing and separator
        int w2 = findFittingTextSize(w - currentTotalWidth, i2) + currentTotalWidth;
        // The width is capped at the spec's size, while the height is always the spec's size
        // whatever the content.
        if (w2 > w) {
            w2 = w;
        }
        setMeasuredDimension(w2, h);
    }

    public final void setLeftUnits(String units) {
        // Each setter requests a layout because new text can change the widths that onMeasure has
        // to fit.
        this.leftUnitsView.setText(units);
        requestLayout();
    }

    public final void setLeftValue(String value) {
        this.leftValueView.setText(value);
        requestLayout();
    }

    public final void setRightUnits(String units) {
        this.rightUnitsView.setText(units);
        requestLayout();
    }

    public final void setRightValue(String value) {
        this.rightValueView.setText(value);
        requestLayout();
    }
}
