package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.garvobex.GalileoPro.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of the axis type popup (AxisTypePicker): a type's icon and label; the current type's
 * row is shown selected.
 */
public final class AxisTypeAdapter extends SimpleAdapter {
    public final int selected;

    public AxisTypeAdapter(List<? extends Map<String, ?>> items, int selected, Context context, String[] from, int[] to) {
        super(context, items, R.layout.item_axis_type, from, to);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setActivated(position == selected);
        return view;
    }
}
