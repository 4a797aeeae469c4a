package unnamed

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.GalileoPro.R

/**
 * Settings screen for track and bookmark styles. Its rows come from buildItems.
 */
class TrackStyleSettingsFragment : BaseListFragment(3) {

    @JvmField
    var popupWindow: SettingsPopupWindow? = null

    /**
     * Kind 1 rebuilds the track color row from the saved track color. Kind 2 rebuilds the marker
     * category row's icon. Nothing changes when the host is not a BaseActivity or has no app.
     */
    override fun onItemAction(item: ListItem) {
        val hostActivity = getHostActivity() as? BaseActivity
        val galileo = hostActivity?.application as GalileoApp?
        if (galileo == null) return
        when (item.type) {
            1 -> ListItem.setIcon(
                item,
                ColorUtils.colorDrawable(
                    galileo,
                    AppSettings.getInt(AppSettings.TRACK_COLOR_KEY, AppSettings, AppSettings.keys[83]),
                ),
                0,
                4,
            )
            2 -> ListItem.setIcon(item, PoiIconFactory.createChooserMarker(galileo, AppSettings.getMapSourceName2()), 0, 4)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, kind: Int): PlaceHolderView? {
        // Only the track style layout gets a custom holder. Every other view type returns null.
        if (kind == R.layout.track_style_settings_layout) {
            return TrackStyleHolder(inflater.inflate(R.layout.track_style_settings_layout, parent, false))
        }
        return null
    }

    /**
     * The popup is dismissed and dropped so no popup built for the old configuration stays open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onScreenShown(configChanged: Boolean) {
        setupScreen(true, configChanged)
        val title = (getHostActivity() as? MainActivity)?.getString(R.string.tracks_and_markers)
        toolbarView?.setTitleText(title)
    }

    /**
     * The list order is the on-screen order: track header, color, arrows, style row, footer, then
     * the bookmark section, with the separator last.
     */
    override fun buildItems(activity: BaseActivity): ArrayList<ListItem> {
        val trackHeader = CellFactory.createHeader(R.string.track_style)
        val trackColorItem = ListItem.createItem(1, 2, R.string.default_track_color, 0, null)
        trackColorItem.bindings.put(17, ClickRouter(17, this))
        val toggleValue = AppSettings.getBoolean(
            AppSettings.INSTANCE_KEY_ARROWS,
            AppSettings,
            AppSettings.keys[72],
        )
        val arrowsItem = ListItem.createItem(0, 3, R.string.show_direction_arrows, 0, null)
        arrowsItem.bindings.put(17, BooleanChangeListener(toggleValue, AppSettings, 16))
        val itemState = ListItem(R.layout.track_style_settings_layout, null, 2)
        val footer = CellFactory.createFooter(R.string.tracks_settings_footer)
        val bookmarkHeader = CellFactory.createHeader(R.string.bookmark_style)
        val markerCategoryItem = ListItem.createItem(2, 2, R.string.default_marker_category, 0, null)
        markerCategoryItem.bindings.put(17, ActivityActionRouter(this, activity, 24))
        // Bookmark style 0 hides names. Any other value shows them.
        val showBookmarkName = AppSettings.getBookmarkStyle() != 0
        val bookmarkNameItem = ListItem.createItem(0, 3, R.string.show_bookmark_name, 0, null)
        val bookmarkNameToggle = ToggleHolder(17)
        bookmarkNameToggle.checked = showBookmarkName
        bookmarkNameItem.bindings.put(17, bookmarkNameToggle)
        val clusteringItem = ListItem.createItem(0, 3, R.string.marker_clustering, 0, null)
        // The stored setting is a "disable" flag, so the toggle shows its inverse.
        val mapClusterValue = !AppSettings.getBoolean(
            AppSettings.DISABLE_CLUSTERING_KEY,
            AppSettings,
            AppSettings.keys[81],
        )
        val clusteringToggle = ToggleHolder(16)
        clusteringToggle.checked = mapClusterValue
        clusteringItem.bindings.put(17, clusteringToggle)

        return ListUtils.toList(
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
