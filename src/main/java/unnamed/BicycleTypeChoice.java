/*
 * Applies the bicycle type picked from the popup. The item's id is taken as the type, written into
 * the shared bicycle options and saved through AppSettings. The routing options row with the
 * bicycle icon then gets the type's name as its subtitle, and only that row is redrawn.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.garvobex.GalileoPro.R;

import globus.glroute.CostingOptions;

/**
 * A bicycle type picked in BicycleTypeClick's popup: stored in the bicycle options, and the type
 * row (found by its icon) shows it. CallbackDispatcher's onMenuItemClick, moved.
 */
public final class BicycleTypeChoice implements PopupMenu.OnMenuItemClickListener {
    public final Object target;
    public final Object arg;

    public BicycleTypeChoice(final Object target, final Object arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final CostingOptions.Bicycle bicycle = (CostingOptions.Bicycle) this.target;
        final BicycleRouteOptionsProvider bicycleRouteOptionsProvider = (BicycleRouteOptionsProvider) this.arg;
        menuItem.getClass();
        // Item ids are the type numbers, as BicycleTypeClick added them.
        bicycle.bicycleType = menuItem.getItemId();
        AppSettings.INSTANCE.getClass();
        AppSettings.setBicycleOptions(bicycle);
        final int index = bicycleRouteOptionsProvider.getAdapter().indexOfIcon(R.drawable.route_mode_bicycle);
        final ListItem item = bicycleRouteOptionsProvider.getAdapter().getItem(index);
        // When getItem gives no row, only the setting changes.
        if (item != null) {
            final int itemId = menuItem.getItemId();
            int textRes;
            // Ids map 0 to road, 2 to cross and 3 to mountain; 1 and any other id show hybrid, so
            // picking 3 sets the subtitle to the mountain name.
            if (itemId != 0) {
                if (itemId != 1) {
                    if (itemId != 2) {
                        if (itemId != 3) {
                            textRes = R.string.bike_type_hybrid;
                        } else {
                            textRes = R.string.bike_type_mountain;
                        }
                    } else {
                        textRes = R.string.bike_type_cross;
                    }
                } else {
                    textRes = R.string.bike_type_hybrid;
                }
            } else {
                textRes = R.string.bike_type_road;
            }
            item.setSubtitle(bicycleRouteOptionsProvider.getString(textRes));
            bicycleRouteOptionsProvider.getAdapter().notifyItemChanged(index);
        }
        // True marks the click as handled.
        return true;
    }
}
