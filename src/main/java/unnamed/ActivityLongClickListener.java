package unnamed;

import android.view.View;

import com.garvobex.galileo.MainActivity;

/**
 * A long press on a relation page's row (kind 0 its OpenStreetMap link, 1 its OSM id) offers the
 * value to copy.
 */
public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final RelationDetailsController controller;
    public final String value;
    public final int kind;

    public ActivityLongClickListener(RelationDetailsController controller, String value, int kind) {
        this.controller = controller;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!(controller.host.getActivity() instanceof MainActivity)) {
            return false;
        }
        ((MainActivity) controller.host.getActivity()).showCopyMenu(view, value);
        return true;
    }
}
