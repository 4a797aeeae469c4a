package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The category icon of a bookmark's details sheet (ActionClickListener3's kind 0, moved): opens the
 * category menu for the bookmark.
 */
public final class CategoryMenuClick implements View.OnClickListener {
    public final Object host;
    public final Object target;
    public final Object arg;

    public CategoryMenuClick(Object target, Object arg, Object host) {
        this.target = target;
        this.arg = arg;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        MainActivity activity = null;
        ViewGroup group = null;
        // A non-editable bookmark, a fragment not hosted by MainActivity, or a fragment view that
        // is not a ViewGroup makes the click do nothing.
        ModelBookmark bookmark = (ModelBookmark) target;
        BookmarkOverlayItem overlayItem = (BookmarkOverlayItem) arg;
        Fragment fragment = overlayItem.host;
        MainActivity mainActivity = (MainActivity) host;
        if (CategoryStrategy.isValid(bookmark)) {
            FragmentActivity hostActivity = fragment.getActivity();
            if (hostActivity instanceof MainActivity) {
                activity = (MainActivity) hostActivity;
            }
            if (activity != null) {
                View fragmentView = fragment.getView();
                if (fragmentView instanceof ViewGroup) {
                    group = (ViewGroup) fragmentView;
                }
                if (group != null) {
                    // uuid and category are read before the menu opens, so the action gets
                    // the category the bookmark had at click time.
                    String uuid = bookmark.getUuid();
                    int category = bookmark.getCategory();
                    // The menu that is shown is kept in overlayItem.popupWindow.
                    overlayItem.popupWindow = PopupHelper.showCategoryPopup(activity, group, view, bookmark.getCategory(),
                            new CategoryChangeAction(mainActivity, uuid, category));
                }
            }
        }
    }
}
