/*
 * Click handler for a settings row that opens a category popup anchored at the row's accessory
 * icon, given the default bookmark category id, and passes the choice to DefaultCategoryPicked. It
 * does nothing unless the fragment's host activity is a MainActivity, the clicked view is a
 * RecyclerViewCell and the fragment's root view is a ViewGroup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

/**
 * The tracks and markers screen's default marker category row (moved from ActionClickListener,
 * case 24): opens the category popup at the row's marker.
 */
public final class MarkerCategoryRowClick implements View.OnClickListener {
    /**
     * Declared as Object, but the constructor only ever stores a TrackStyleSettingsFragment, which
     * onClick casts back.
     */
    public final Object receiver;

    public MarkerCategoryRowClick(TrackStyleSettingsFragment receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View view) {
                    TrackStyleSettingsFragment styleFragment = (TrackStyleSettingsFragment) this.receiver;
                    FragmentActivity context14 = styleFragment.getHostActivity();
                    if (!(context14 instanceof MainActivity)) {
                        context14 = null;
                    }
                    MainActivity context = (MainActivity) context14;
                    if (context != null) {
                        View cell = view;
                        if (!(cell instanceof RecyclerViewCell)) {
                            cell = null;
                        }
                        RecyclerViewCell cell2 = (RecyclerViewCell) cell;
                        if (cell2 != null) {
                            View rootView2 = styleFragment.getView();
                            if (!(rootView2 instanceof ViewGroup)) {
                                rootView2 = null;
                            }
                            ViewGroup viewGroup4 = (ViewGroup) rootView2;
                            if (viewGroup4 != null) {
                                // The returned popup is stored in the fragment's popupWindow
                                // field, replacing any reference held there before.
                                int categoryId = AppSettings.INSTANCE.getDefaultBookmarkCategory();
                                styleFragment.popupWindow = PopupHelper.showCategoryPopup(context, viewGroup4, cell2.getAccessoryIconView(), categoryId, new DefaultCategoryPicked(styleFragment));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
    }
}
