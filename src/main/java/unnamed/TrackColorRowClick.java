/*
 * Opens the colour popup for the default colour of new tracks. This happens only when the screen's
 * host is a MainActivity, the tapped view is a RecyclerViewCell and the screen's root is a
 * ViewGroup; otherwise the tap is ignored. The popup starts on the stored default track colour,
 * and the choice goes to DefaultTrackColorPicked for the same fragment.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

/**
 * The tracks and markers screen's track colour row (moved from ClickRouter, case 17): opens the
 * colour popup at the row's swatch.
 */
public final class TrackColorRowClick implements View.OnClickListener {
    public final Object target;

    /**
     * The fragment is kept as an Object and cast back in onClick.
     */
    public TrackColorRowClick(TrackStyleSettingsFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
        ViewGroup viewGroup = null;
                TrackStyleSettingsFragment fragment = (TrackStyleSettingsFragment) obj;
                FragmentActivity host = fragment.getHostActivity();
                MainActivity activity;
                if (host instanceof MainActivity) {
                    activity = (MainActivity) host;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    RecyclerViewCell cell;
                    // Only a RecyclerViewCell has the accessory icon view that the popup is
                    // anchored to.
                    if (it instanceof RecyclerViewCell) {
                        cell = (RecyclerViewCell) it;
                    } else {
                        cell = null;
                    }
                    if (cell != null) {
                        View root = fragment.getView();
                        if (root instanceof ViewGroup) {
                            viewGroup = (ViewGroup) root;
                        }
                        if (viewGroup != null) {
                            AppSettings settings = AppSettings.INSTANCE;
                            // The popup starts on the defaultTrackColor setting, read through its
                            // descriptor in settingDescriptors.
                            int color = AppSettings.getInt(AppSettings.defaultTrackColor, settings, AppSettings.settingDescriptors[83]);
                            // The popup is kept in the fragment's popupWindow so the screen can
                            // reach it after this call.
                            fragment.popupWindow = PopupHelper.showColorPopup(activity, viewGroup,
                                    cell.getAccessoryIconView(), new TrackColor(color), new DefaultTrackColorPicked(fragment));
                        }
                    }
                }
                return;
    }
}
