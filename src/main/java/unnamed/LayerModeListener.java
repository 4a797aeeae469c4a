/*
 * Backs a three-tab selector for map layers. The items are the overlays, offline maps and online
 * maps labels, and the selected index is saved to and read back from one app setting. Selecting a
 * tab saves the index, refreshes the panel and, when a details view is present, notifies it.
 */
package unnamed;

import com.garvobex.GalileoPro.R;

public final class LayerModeListener implements ItemSelectionSource {
    public final MapLayersPanel panel;
    /**
     * The order here fixes what each stored index means: 0 overlays, 1 offline maps, 2 online
     * maps.
     */
    public final Integer[] labels;

    public LayerModeListener(MapLayersPanel mapLayersPanel) {
        this.panel = mapLayersPanel;
        this.labels = new Integer[]{Integer.valueOf(R.string.overlays), Integer.valueOf(R.string.offline_maps), Integer.valueOf(R.string.online_maps)};
    }

    @Override // unnamed.ItemSelectionSource
    public final void select(int i) {
        AppSettings.setInt(AppSettings.mapSourceSelectedTab, AppSettings.INSTANCE, AppSettings.settingDescriptors[78], i);
        this.panel.refresh();
        SlidingDetailsView slidingDetailsView = this.panel.details;
        if (slidingDetailsView != null) {
            slidingDetailsView.notifyDetailsChanged();
        }
    }

    @Override // unnamed.ItemSelectionSource
    public final Object[] getItems() {
        return this.labels;
    }

    @Override // unnamed.ItemSelectionSource
    public final int getSelectedIndex() {
        return AppSettings.getInt(AppSettings.mapSourceSelectedTab, AppSettings.INSTANCE, AppSettings.settingDescriptors[78]);
    }
}
