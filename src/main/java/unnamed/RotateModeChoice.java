package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.garvobex.GalileoPro.R;

/**
 * A heading source picked in RotateModeClick's popup: stored as the pedestrian rotate mode, and the
 * rotate row (found by its icon) shows it. DispatchingCallback's case 4, moved.
 */
public final class RotateModeChoice implements PopupMenu.OnMenuItemClickListener {
    public final Object target;

    public RotateModeChoice(Object target) {
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int gpsText = R.string.gps;
        SheetFragment fragment = (PedestrianOptionsFragment) target;
        AppSettings settings = AppSettings.INSTANCE;
        int mode = item.getItemId();
        AppSettings.setInt(AppSettings.navigationPedestrianRotateMode, settings, AppSettings.settingDescriptors[49], mode);
        // The row is found by its icon. If itemAt returns null, the setting is still saved
        // but the list row is not refreshed.
        int index = fragment.getAdapter().indexOfIcon(R.drawable.icon_rotate_mode);
        ListItem listItem = fragment.getAdapter().getItem(index);
        if (listItem != null) {
            listItem.setSubtitle(fragment.getString(item.getItemId() == 0 ? R.string.compass : gpsText));
            fragment.getAdapter().notifyItemChanged(index);
        }
        return true;
    }
}
