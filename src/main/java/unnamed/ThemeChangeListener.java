package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class ThemeChangeListener implements TabLayout.OnTabSelectedListener {
    public final DownloadMapsFragment owner;

    public ThemeChangeListener(DownloadMapsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tab 0 stores 0 and tab 1 stores 1 in mapDownloadSortType; any other tab leaves the setting as
     * is, but the list is rebuilt in every case.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        if (i != 0) {
            if (i == 1) {
                AppSettings settings = AppSettings.INSTANCE;
                AppSettings.setInt(AppSettings.mapDownloadSortType, settings, AppSettings.settingDescriptors[90], 1);
            }
        } else {
            AppSettings settings = AppSettings.INSTANCE;
            AppSettings.setInt(AppSettings.mapDownloadSortType, settings, AppSettings.settingDescriptors[90], 0);
        }
        this.owner.reloadItems();
    }
}
