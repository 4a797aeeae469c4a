/*
 * Shows the online-maps settings list: a toggle for online data, the sizes of the vector-tile,
 * elevation and raster caches with a way to clear each, a Wi-Fi-only toggle and the map refresh
 * interval. buildItems lays out the rows and tags the cache rows, so removeItem and isSelectable
 * can recognise them by the tag under key 16. onCreateView reads the stored expiry settings into
 * refreshLabels and selectedRefreshIndex. updateAccessory then shows the chosen label as the
 * refresh row's subtitle.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.data.MapSource as CacheCategory
import globus.glmap.GLMapManager

class OnlineMapsFragment : BaseSelectionFragment() {

    /**
     * Eight labels that line up with refreshIntervals by index. This stays null until onCreateView
     * runs; before that the refresh row gets a null subtitle.
     */
    var refreshLabels: Array<String>? = null
    /**
     * Index into both refreshIntervals and refreshLabels. 0 means expiry is off, and 1 to 7 pick
     * an interval.
     */
    var selectedRefreshIndex = 0

    // Item extras: key 16 holds the item's tag, key 17 its handler
    override fun removeItem(item: ListItem): Boolean {
        // Rows without a tag cannot be removed. Raster caches are tagged with their own
        // CacheCategory object, and the two GLMap caches with a string.
        val tag = item.values[16] ?: return false
        if (tag is CacheCategory) {
            // Clearing a raster cache needs the hosting MainActivity; without one nothing is
            // cleared and false is returned.
            val activity = activity as? MainActivity ?: return false
            tag.clearCache(activity)
            return true
        }
        // Any other string tag, including refresh_interval, reports that nothing was removed.
        return when (tag) {
            "online_tiles" -> {
                GLMapManager.DropVectorTileCache()
                true
            }
            "online_elevation" -> {
                GLMapManager.DropElevationCache()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val ctx = context ?: return null
        val timeNames = ctx.resources.getStringArray(R.array.tile_update_time_names)
        // Index 0 always reads as the don't-refresh text. Indices 1 to 7 take the entry at the
        // same position in the string array, and any index that array lacks gets an empty string.
        refreshLabels = Array(8) { index ->
            when {
                index == 0 -> ctx.getString(R.string.dont_refresh)
                index in timeNames.indices -> timeNames[index]
                else -> ""
            }
        }
        // With expiry on, this picks the last option whose interval does not exceed the stored
        // value, starting from 1. For example, a stored 864000 passes option 1 (86400) and option
        // 2 (604800) but not option 3 (1209600), giving 2. Values below option 1 still map to 1.
        selectedRefreshIndex = if (AppSettings.getBoolean(AppSettings.tileExpireEnabled,
                AppSettings.INSTANCE,
                AppSettings.settingDescriptors[62])) {
            val currentValue = AppSettings.getLong(AppSettings.tileRefreshInterval,
                AppSettings.INSTANCE,
                AppSettings.settingDescriptors[61])
            var index = 1
            for (option in 1.until(refreshIntervals.size)) {
                if (refreshIntervals[option] <= currentValue) {
                    index = option
                }
            }
            index
        } else {
            0
        }
        // Both fields are filled in before the base class creates its view.
        return super.onCreateView(inflater, group, bundle)
    }

    override fun updateAccessory(item: ListItem) {
        if (item.values[16] == "refresh_interval") {
            item.setSubtitle(refreshLabels?.get(selectedRefreshIndex))
        }
    }

    override fun updateToolbar(visible: Boolean) {
        super.updateToolbar(visible)
        val title = (activity as? MainActivity)?.getString(R.string.online_maps)
        toolbar?.setTitleText(title)
    }

    override fun isSelectable(item: ListItem): Boolean {
        val tag = item.values[16]
        // These are exactly the tags removeItem knows how to clear; the toggles and the refresh
        // row stay unselectable.
        return tag is CacheCategory || tag == "online_tiles" || tag == "online_elevation"
    }

    override fun buildItems(context: BaseMapActivity): ArrayList<ListItem> {
        val settings = AppSettings.INSTANCE
        val items = ArrayList<ListItem>()

        items += ArrayList<ListItem>().apply {
            add(CellFactory.createSeparator())
            val onlineEnabled = settings.onlineMapsEnabled
            // The listener under key 17 gets the current value, the settings object and a setting
            // number: 10 here, 11 for the Wi-Fi-only toggle.
            this += ListItem.createItem(0, 3, R.string.use_online_data, 0, null).apply {
                values.put(17, BooleanChangeListener(onlineEnabled, settings, 10))
            }
        }

        // Each cache row appears only while its cache holds data, so an emptied cache drops out on
        // the next rebuild.
        val tileSize = GLMapManager.GetVectorTileCacheSize()
        if (tileSize > 0) {
            items += ListItem(0, "online_tiles", 1).apply {
                setTitle(context.getString(R.string.vector_tiles), 0)
                setSubtitle(CoordinateFormatter.formatFileSize(tileSize))
            }
        }

        val elevationSize = GLMapManager.GetElevationCacheSize()
        if (elevationSize > 0) {
            items += ListItem(0, "online_elevation", 1).apply {
                setTitle(context.getString(R.string.elevation_data), 0)
                setSubtitle(CoordinateFormatter.formatFileSize(elevationSize))
            }
        }

        items += CellFactory.createFooter(R.string.use_online_data_footer)

        // Raster sources are the registry entries of type 2. Empty ones are dropped and the rest
        // are listed largest first, each row tagged with its CacheCategory for removeItem.
        val rasterCaches = CacheRegistry.instance.sources.values
            .filter { it.type == 2 }
            .mapNotNull { cache ->
                val size = cache.getCacheSize(context)
                if (size > 0) CacheEntry(cache, size) else null
            }
            .sortedByDescending { it.size }

        // The header and the trailing separator are added only when at least one raster cache has
        // data.
        if (rasterCaches.isNotEmpty()) {
            items += CellFactory.createHeader(R.string.raster_map_cache)
            rasterCaches.forEach { entry ->
                items += ListItem(0, entry.category, 1).apply {
                    setTitle(entry.category.name, 0)
                    setSubtitle(CoordinateFormatter.formatFileSize(entry.size))
                }
            }
            items += CellFactory.createSeparator()
        }

        val wifiOnly = AppSettings.getBoolean(AppSettings.onlineMapsWifiOnly,
            settings,
            AppSettings.settingDescriptors[56])
        items += ListItem.createItem(0, 3, R.string.download_via_wifi_only, 0, null).apply {
            values.put(17, BooleanChangeListener(wifiOnly, settings, 11))
        }

        items += CellFactory.createSeparator()
        items += ListItem(0, "refresh_interval", 1).apply {
            setTitleRes(R.string.map_refresh, 0)
            // Taps on this row are handled by MapRefreshClick, which receives this fragment.
            values.put(17, MapRefreshClick(this@OnlineMapsFragment))
        }
        items += CellFactory.createFooter(R.string.map_refresh_footer)
        return items
    }

    companion object {
        /**
         * Each nonzero entry is a day count (1, 7, 14, 30, 60, 120, 180) times 86400. The entries
         * ascend, which the selection loop in onCreateView depends on to land on the largest
         * fitting option.
         */
        val refreshIntervals = longArrayOf(
            0L,
            60L * 60L * 24L,
            60L * 60L * 24L * 7L,
            60L * 60L * 24L * 14L,
            60L * 60L * 24L * 30L,
            60L * 60L * 24L * 60L,
            60L * 60L * 24L * 120L,
            60L * 60L * 24L * 180L
        )
    }
}
