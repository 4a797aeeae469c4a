package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

/**
 * The rotate map row of the pedestrian routing options: a popup of the heading sources (compass,
 * GPS), anchored to the row; 8388613 is Gravity.END. ActionClickListener's case 12, moved; the
 * inlined popup helper is the platform's PopupMenu.
 */
public final class RotateModeClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public RotateModeClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MainActivity context6 = (MainActivity) this.receiver;
        PedestrianOptionsFragment optionsFragment = (PedestrianOptionsFragment) this.argument;
        PopupMenu menuHelper = new PopupMenu(context6, view, 8388613);
        Menu menu = menuHelper.getMenu();
        AppSettings prefs = AppSettings.INSTANCE;
        prefs.getClass();
        // Menu index 0 is compass and index 1 is GPS. The item whose index equals the
        // stored heading source starts checked.
        int headingSource = AppSettings.getInt(AppSettings.navigationPedestrianRotateMode, prefs, AppSettings.settingDescriptors[49]);
        for (int menuIndex = 0; menuIndex < 2; menuIndex++) {
            MenuItem item2 = menu.add(0, menuIndex, 0, menuIndex == 0 ? R.string.compass : R.string.gps);
            item2.setCheckable(true);
            item2.setChecked(headingSource == menuIndex);
        }
        menuHelper.setOnMenuItemClickListener(new RotateModeChoice(optionsFragment));
        // Group 0 is made exclusive, so at most one heading source is shown as
        // checked.
        menu.setGroupCheckable(0, true, true);
        menuHelper.show();
    }
}
