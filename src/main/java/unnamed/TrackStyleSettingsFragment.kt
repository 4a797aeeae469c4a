/*
 * Settings screen for track and bookmark styles, built as a list of rows. buildItems lays out the
 * rows from the saved settings, and folderTitle redraws the icon of the track color or marker
 * category row. createViewHolder supplies the one custom row layout. A popup window reference is
 * kept so it can be closed when the configuration changes.
 */
package unnamed

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.GalileoPro.R

class TrackStyleSettingsFragment : BaseListFragment() {

    /**
     * Dismissed and set to null on every configuration change.
     */
    @JvmField
    var popupWindow: PopupWindow? = null

    /**
     * Kind 1 rebuilds the track color row from the saved track color. Kind 2 rebuilds the marker
     * category row's icon. Nothing changes when the host is not a BaseMapActivity or has no app.
     */
    override fun folderTitle(item: ListItem) {
        val hostActivity = hostActivity as? BaseMapActivity
        val galileo = hostActivity?.application as GalileoApp?
        if (galileo == null) return
        when (item.type) {
            1 -> ListItem.setIcon(
                item,
                TrackColor.createDrawable(
                    galileo,
                    AppSettings.getInt(AppSettings.defaultTrackColor, AppSettings.INSTANCE, AppSettings.settingDescriptors[83]),
                ),
                0,
                4,
            )
            2 -> ListItem.setIcon(item, PoiIconFactory.createChooserMarker(galileo, AppSettings.INSTANCE.defaultBookmarkCategory), 0, 4)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?, kind: Int): BaseViewHolder? {
        // Only the track style settings layout is built here; every other kind gets null.
        if (kind == R.layout.track_style_settings_layout) {
            return TrackStyleHolder(inflater.inflate(R.layout.track_style_settings_layout, parent, false))
        }
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun updateToolbar(configChanged: Boolean) {
        setupToolbar(true, configChanged)
        // The title is text only when the host is a MainActivity; otherwise null is passed to the
        // toolbar.
        val title = (hostActivity as? MainActivity)?.getString(R.string.tracks_and_markers)
        toolbar?.setTitleText(title)
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val trackHeader = CellFactory.createHeader(R.string.track_style)
        // Type 1 matches the track color case in folderTitle; key 17 holds the row's click handler
        // or toggle.
        val trackColorItem = ListItem.createItem(1, 2, R.string.default_track_color, 0, null)
        trackColorItem.values.put(17, TrackColorRowClick(this))
        val toggleValue = AppSettings.getBoolean(
            AppSettings.showDirectionArrows,
            AppSettings.INSTANCE,
            AppSettings.settingDescriptors[72],
        )
        val arrowsItem = ListItem.createItem(0, 3, R.string.show_direction_arrows, 0, null)
        arrowsItem.values.put(17, BooleanChangeListener(toggleValue, AppSettings.INSTANCE, 16))
        // Custom row that createViewHolder builds as a TrackStyleHolder.
        val itemState = ListItem(R.layout.track_style_settings_layout, null, 2)
        val footer = CellFactory.createFooter(R.string.tracks_settings_footer)
        val bookmarkHeader = CellFactory.createHeader(R.string.bookmark_style)
        // Type 2 matches the marker category case in folderTitle.
        val markerCategoryItem = ListItem.createItem(2, 2, R.string.default_marker_category, 0, null)
        markerCategoryItem.values.put(17, MarkerCategoryRowClick(this))
        // Any nonzero bookmark style counts as showing the name.
        val showBookmarkName = AppSettings.getBookmarkStyle() != 0
        val bookmarkNameItem = ListItem.createItem(0, 3, R.string.show_bookmark_name, 0, null)
        val bookmarkNameToggle = ToggleHolder(17)
        bookmarkNameToggle.checked = showBookmarkName
        bookmarkNameItem.values.put(17, bookmarkNameToggle)
        val clusteringItem = ListItem.createItem(0, 3, R.string.marker_clustering, 0, null)
        // The toggle is inverted: it is on when clustering is not disabled.
        val mapClusterValue = !AppSettings.getBoolean(
            AppSettings.disableClustering,
            AppSettings.INSTANCE,
            AppSettings.settingDescriptors[81],
        )
        val clusteringToggle = ToggleHolder(16)
        clusteringToggle.checked = mapClusterValue
        clusteringItem.values.put(17, clusteringToggle)

        // Rows appear in this order: the track section with its footer, the bookmark section, then
        // a separator.
        return ListUtils.arrayListOf(
            trackHeader,
            trackColorItem,
            arrowsItem,
            itemState,
            footer,
            bookmarkHeader,
            markerCategoryItem,
            bookmarkNameItem,
            clusteringItem,
            CellFactory.createSeparator(),
        )
    }
}
