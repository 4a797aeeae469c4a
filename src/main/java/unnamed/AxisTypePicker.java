/*
 * A compact rounded button that shows the icon of the selected chart axis type. Tapping it opens a
 * modal ListPopupWindow with one labelled, iconed row per code in availTypes. Picking a row goes
 * through setCurrent, which swaps the shown icon, then passes the new code to callback and
 * dismisses the popup. The view sizes itself from its two child icons and the margin dimensions,
 * with the type icon at the start edge and the expand icon at the end edge.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import androidx.appcompat.content.res.AppCompatResources;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class AxisTypePicker extends ViewGroup implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final ImageView expandIcon;

    public final ImageView typeIcon;

    /**
     * Pixel sizes of the default margin, its half and its quarter, read once from resources and
     * used for all spacing in onMeasure and onLayout.
     */
    public final int margin;

    public final int marginHalf;

    public final int marginQuarter;

    /**
     * Type codes offered in the popup, in display order; popup row positions index straight into
     * this list, so it must stay the same while a popup is open.
     */
    public List availTypes;

    /**
     * The selected type code; it need not appear in availTypes.
     */
    public int current;

    public Function1 callback;

    public ListPopupWindow popup;

    public AxisTypePicker(MainActivity activity) {
        super(activity, null, 0);

        ImageView icon = new ImageView(activity);
        this.expandIcon = icon;
        icon = new ImageView(activity);
        this.typeIcon = icon;
        
        this.margin = activity.getResources().getDimensionPixelSize(R.dimen.default_margin);
        this.marginHalf = activity.getResources().getDimensionPixelSize(R.dimen.default_margin_half);
        this.marginQuarter = activity.getResources().getDimensionPixelSize(R.dimen.default_margin_quarter);
        // Defaults to the single code 2, so current starts as 2; current is assigned directly
        // rather than through setCurrent, so the type icon gets an image only once setCurrent
        // runs.
        this.availTypes = Collections.singletonList(2);
        this.current = ((Number)CollectionUtils2.first(this.availTypes)).intValue();
        this.setBackgroundResource(R.drawable.bg_rounded);
        this.addView(this.expandIcon);
        this.addView(this.typeIcon);
        icon = this.expandIcon;
        icon.setImageTintList(ColorStateList.valueOf(UiUtils.getColorSafe(activity, R.color.primary_label)));
        icon = this.expandIcon;
        icon.setImageResource(R.drawable.ic_collapse_port);
        icon = this.typeIcon;
        icon.setImageTintList(ColorStateList.valueOf(UiUtils.getColorSafe(activity, R.color.primary_label)));
        this.setOnClickListener(this);
    }

    public final List<Integer> getAvailTypes() {
        return this.availTypes;
    }

    public final void setAvailTypes(List<Integer> availTypes) {
        this.availTypes = availTypes;
    }

    public final int getCurrent() {
        return this.current;
    }

    /**
     * Codes 1 and 2 share the elevation icon, and any unknown code falls back to the solid icon,
     * e.g. setCurrent(7) shows charts_solid.
     */
    public final void setCurrent(int current) {
        this.current = current;
        ImageView icon = this.typeIcon;
        int iconRes;
        switch(current) {
            case 1:
            case 2:
                iconRes = R.drawable.charts_elevation;
                break;
            case 3:
                iconRes = R.drawable.charts_speed;
                break;
            case 4:
                iconRes = R.drawable.charts_slope;
                break;
            default:
                iconRes = R.drawable.charts_solid;
        }

        icon.setImageResource(iconRes);
    }

    public final Function1<Integer, Unit> getCallback() {
        return this.callback;
    }

    public final void setCallback(Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Builds one map per type with the keys "label" and "icon", the same keys the adapter
        // binds to R.id.title and R.id.icon; icons match setCurrent, and codes 1 and 2 differ only
        // in label.
        ArrayList items = new ArrayList();

        for (Object item : this.availTypes) {
            int type = ((Number)item).intValue();
            int labelRes;
            int iconRes;
            switch(type) {
                case 1:
                    labelRes = R.string.elevation;
                    iconRes = R.drawable.charts_elevation;
                    break;
                case 2:
                    labelRes = R.string.altitude;
                    iconRes = R.drawable.charts_elevation;
                    break;
                case 3:
                    labelRes = R.string.speed;
                    iconRes = R.drawable.charts_speed;
                    break;
                case 4:
                    labelRes = R.string.slope;
                    iconRes = R.drawable.charts_slope;
                    break;
                default:
                    labelRes = R.string.solid;
                    iconRes = R.drawable.charts_solid;
            }

            String label = this.getContext().getString(labelRes);
            Integer icon = iconRes;
            items.add(MapsKt.mapOf(new Pair[]{new Pair("label", label), new Pair("icon", icon)}));
        }
        
        ListPopupWindow popupWindow = new ListPopupWindow(this.getContext());
        this.popup = popupWindow;
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        Drawable background = AppCompatResources.getDrawable(this.getContext(), R.drawable.bg_yaxis_type);
        Objects.requireNonNull(background);
        popupWindow.setBackgroundDrawable(background);
        // indexOf gives -1 when current is not in availTypes, and that value goes to the adapter
        // as is.
        int selected = this.availTypes.indexOf(this.current);
        String[] from = new String[]{"label", "icon"};
        int[] to = new int[]{R.id.title, R.id.icon};
        AxisTypeAdapter adapter = new AxisTypeAdapter(items, selected, this.getContext(), from, to);
        // The popup is as wide as the adapter's widest measured row, not as wide as this view.
        popupWindow.setWidth(UiUtils.measureMaxItemWidth(adapter, this.getContext()));
        popupWindow.setOnItemClickListener(this);
        popupWindow.setAdapter(adapter);
        popupWindow.show();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // setCurrent runs before the callback, so the icon already matches when the callback
        // receives the new code.
        this.setCurrent(((Number)this.availTypes.get(position)).intValue());
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(this.current);
        }

        ListPopupWindow popupWindow = this.popup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        this.popup = null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        Context context = this.getContext();
        boolean rtl = UiUtils.isRtl(context);
        int width = right - left;
        int height = bottom - top;
        // Offsets are computed left to right, with the type icon starting marginHalf in and the
        // expand icon ending marginHalf before the far edge; UiUtils.layoutMirrored gets the rtl
        // flag and the width.
        ImageView icon = this.typeIcon;
        UiUtils.layoutMirrored(icon, rtl, width, 
        this.marginHalf, 0, icon.getMeasuredWidth(), height);
        icon = this.expandIcon;
        UiUtils.layoutMirrored(icon, rtl, width, width - this.expandIcon.getMeasuredWidth() - this.marginHalf, 0, this.expandIcon.getMeasuredWidth(), height);
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        ImageView icon = this.expandIcon;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so each icon is measured up to the offered
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE);
        int h = View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE);
        icon.measure(w, h);
        icon = this.typeIcon;
        w = View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE);
        h = View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE);
        icon.measure(w, h);
        // Example: icons 48 px wide with marginHalf 8 and marginQuarter 4 give 48+8+4+48+8 = 116;
        // layout then places the icons at 8..56 and 60..108, leaving a 4 px gap.
        int typeWidth = this.typeIcon.getMeasuredWidth() + this.marginHalf + this.marginQuarter;
        w = typeWidth + this.expandIcon.getMeasuredWidth() + this.marginHalf;
        // The height is always twice the margin, whatever heightMeasureSpec offers.
        h = this.margin * 2;
        this.setMeasuredDimension(w, h);
    }
}
