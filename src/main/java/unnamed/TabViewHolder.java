/*
 * Shows a tab row for a bound list item. When the item's value at key 17 is an
 * ItemSelectionSource, that source supplies the tab labels or icons and the selected index, and
 * later tab selections are passed back to it through select. bind clears the old listeners and
 * tabs before rebuilding, and registers this holder as listener only after every tab is added.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.garvobex.GalileoPro.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;

public final class TabViewHolder extends BaseViewHolder implements TabLayout.OnTabSelectedListener {

    public final TabLayout tabs;
    public ListItem tabsState;

    public TabViewHolder(View view) {
        super(view);
        int tabsId = R.id.tabs;
        TabLayout tabLayout = (TabLayout) ViewBindingUtils.findChildViewById(view, tabsId);
        if (tabLayout == null) {
            // The missing view is reported by its resource name; if fail returns, throw null
            // raises a NullPointerException, so construction never continues without tabs.
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(tabsId)));
            throw null;
        }
        LinearLayout root = (LinearLayout) view;
        this.tabs = tabLayout;
    }

    @Override
    public final void bind(ListItem listItem) {
        ItemSelectionSource source;
        listItem.getClass();
        this.tabsState = listItem;
        TabLayout tabLayout = this.tabs;
        // Listeners are cleared before the tabs are removed and rebuilt, so those changes are not
        // reported to the previously bound item's source.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        Object obj = listItem.values.get(17);
        if (obj instanceof ItemSelectionSource) {
            source = (ItemSelectionSource) obj;
        } else {
            source = null;
        }
        if (source != null) {
            int selectedIndex = source.getSelectedIndex();
            Object[] items = source.getItems();
            int index = 0;
            for (Object item : items) {
                int next = index + 1;
                TabLayout.Tab tab = tabLayout.newTab();
                // An Integer is used as a string resource id, a Drawable becomes the icon, and any
                // other item gives a tab with no text or icon.
                if (item instanceof Integer) {
                    tab.setText(((Number) item).intValue());
                } else if (item instanceof Drawable) {
                    tab.setIcon((Drawable) item);
                } else {
                    Unit unit = Unit.INSTANCE;
                }
                // Only the tab whose position equals selectedIndex is added as selected: with
                // three items and selectedIndex 1, only the second tab is selected.
                tabLayout.addTab(tab, selectedIndex == index);
                index = next;
            }
            // Registered after all tabs exist, so the selection made while adding tabs is not
            // passed back to the source.
            tabLayout.addOnTabSelectedListener(this);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ListItem listItem = this.tabsState;
        ItemSelectionSource source = null;
        if (listItem != null) {
            // Key 17 is read again on each selection so the currently bound item's source receives
            // the new position; before any bind, or when the value is not a source, nothing
            // happens.
            Object obj = listItem.values.get(17);
            if (obj instanceof ItemSelectionSource) {
                source = (ItemSelectionSource) obj;
            }
            if (source != null) {
                source.select(tab.getPosition());
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Unselection has no effect; the call only throws a NullPointerException for a null tab.
        tab.getClass();
    }
}
