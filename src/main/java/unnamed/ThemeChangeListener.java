package unnamed;

public final class ThemeChangeListener implements RouteStatsListener {
    public final DownloadMapsFragment owner;

    public ThemeChangeListener(DownloadMapsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabReselected(TabItem tab) {
    }

    @Override
    public final void onTabUnselected(TabItem tab) {
    }

    /**
     * Tab 0 stores 0 and tab 1 stores 1 in uiTheme; any other tab leaves the setting as is, but
     * views are refreshed in every case.
     */
    @Override
    public final void onTabSelected(TabItem tab) {
        int i = tab.position;
        if (i != 0) {
            if (i == 1) {
                AppSettings settings = AppSettings.INSTANCE;
                AppSettings.setInt(AppSettings.mapDownloadSortType, settings, AppSettings.settingDescriptors[90], 1);
            }
        } else {
            AppSettings settings = AppSettings.INSTANCE;
            AppSettings.setInt(AppSettings.mapDownloadSortType, settings, AppSettings.settingDescriptors[90], 0);
        }
        this.owner.updateViews();
    }
}
