/*
 * Opens a popup of the bicycle types, anchored to the clicked row. Each type becomes a checkable
 * item whose id is its type number, and the current type is checked. The group is made exclusive
 * so only one check shows. BicycleTypeChoice receives the same options object, which it changes
 * when the user picks an item.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glroute.CostingOptions;

/**
 * The bicycle type row of the bicycle routing options: a popup of the bicycle types, anchored to
 * the row; 8388613 is Gravity.END. ActionClickListener3's kind 2, moved; the inlined popup helper
 * is the platform's PopupMenu.
 */
public final class BicycleTypeClick implements View.OnClickListener {

    public final Object host;

    public final Object target;

    public final Object arg;

    public BicycleTypeClick(MainActivity activity, Object target, Object arg) {
        this.host = activity;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = (MainActivity) host;
        CostingOptions.Bicycle bicycle = (CostingOptions.Bicycle) target;
        BicycleRouteOptionsProvider optionsProvider = (BicycleRouteOptionsProvider) arg;
        PopupMenu popup = new PopupMenu(mainActivity, view, 8388613);
        Menu menu = popup.getMenu();
        int[] bicycleTypes = BicycleTypes.values;
        // one checkable entry per bicycle type
        for (int i = 0; i < 4; i++) {
            int bicycleType = bicycleTypes[i];
            // Titles: 0 road, 1 hybrid, 2 cross, 3 mountain; any other value would stay hybrid.
            int titleRes = R.string.bike_type_road;
            if (bicycleType != 0) {
                titleRes = R.string.bike_type_hybrid;
                if (bicycleType != 1) {
                    if (bicycleType == 2) {
                        titleRes = R.string.bike_type_cross;
                    } else if (bicycleType == 3) {
                        titleRes = R.string.bike_type_mountain;
                    }
                }
            }
            // Group 0, with the type as the item id, which BicycleTypeChoice reads back as the new
            // type.
            MenuItem item = menu.add(0, bicycleType, 0, titleRes);
            item.setCheckable(true);
            item.setChecked(bicycle.bicycleType == bicycleType);
        }
        popup.setOnMenuItemClickListener(new BicycleTypeChoice(bicycle, optionsProvider));
        // Exclusive checking makes the group act as radio buttons.
        menu.setGroupCheckable(0, true, true);
        popup.show();
    }
}
