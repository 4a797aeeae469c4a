package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.garvobex.GalileoPro.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;

public final class TabViewHolder extends BaseViewHolder implements RouteStatsListener {

    public final DispatchWrapper tabs;
    public ListItem tabsState;

    public TabViewHolder(View view) {
        super(view);
        int tabsId = R.id.tabs;
        // Fails fast when the layout has no tabs view, before any field is set.
        TabLayout tabLayout = (TabLayout) ParcelAndMiscHelpers.findChildViewById(view, tabsId);
        if (tabLayout == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(tabsId)));
            throw null;
        }
        LinearLayout root = (LinearLayout) view;
        this.tabs = new DispatchWrapper(11, tabLayout);
    }

    @Override
    public final void bind(ListItem listItem) {
        ItemSelectionSource source;
        listItem.getClass();
        this.tabsState = listItem;
        DispatchWrapper dispatchWrapper = this.tabs;
        ((TabLayout) dispatchWrapper.value).selectedListeners.clear();
        TabLayout tabLayout = (TabLayout) dispatchWrapper.value;
        tabLayout.removeAllTabs();
        // Slot 17 holds the selection source. Any other value there leaves the layout with no
        // tabs.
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
                a26 tab = tabLayout.newTab();
                // An Integer is a resource and a Drawable is an icon. Other items still get an
                // empty tab, so tab positions keep matching item indices.
                if (item instanceof Integer) {
                    tab.setResource(((Number) item).intValue());
                } else if (item instanceof Drawable) {
                    tab.icon = (Drawable) item;
                    TabLayout parent = tab.parent;
                    // In these layout settings an icon change refreshes every tab view. Otherwise
                    // only this tab's view is updated.
                    if (parent.tabGravity == 1 || parent.mode == 2) {
                        parent.updateTabViews(true);
                    }
                    TabCellView customView = tab.view;
                    if (customView != null) {
                        customView.update();
                    }
                } else {
                    Unit unit = Unit.INSTANCE;
                }
                // Only the tab whose index equals selectedIndex is added as selected. An
                // out-of-range index selects none explicitly.
                tabLayout.addTab(tab, selectedIndex == index);
                index = next;
            }
            // The listener is attached only after every tab is added, so the initial selection is
            // not echoed back to the source.
            tabLayout.addOnTabSelectedListener(this);
        }
    }

    @Override
    public final void onTabReselected(a26 tab) {
    }

    /**
     * Forwards the tab position to the source of the current item. Before bind, or without a
     * source, nothing happens.
     */
    @Override
    public final void onTabSelected(a26 tab) {
        ListItem listItem = this.tabsState;
        ItemSelectionSource source = null;
        if (listItem != null) {
            Object obj = listItem.values.get(17);
            if (obj instanceof ItemSelectionSource) {
                source = (ItemSelectionSource) obj;
            }
            if (source != null) {
                source.select(tab.position);
            }
        }
    }

    @Override
    public final void onTabUnselected(a26 tab) {
        tab.getClass();
    }
}
