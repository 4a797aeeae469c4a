/*
 * Shows the downloadable map list, either all maps or the children of the map whose ID comes in
 * the "map_id" argument, with sort tabs, search filtering, a bulk action button, per-map detail
 * rows and a delete dialog sized from files on disk. buildItems sorts the maps, wraps each in a
 * ListItem through createItem and caches them in items. buildItemList then filters that cache into
 * the rows the adapter shows, so search edits rebuild without re-sorting. While resumed,
 * GLMapManager callbacks refresh rows: start, finish and state changes go through a debounced
 * refresh, and progress updates rows at once. createItem, showDeleteDialog and onDownloadProgress
 * share one static MapDataCache and rebuild it once its age passes their limit.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import com.garvobex.galileo.views.ToolbarView
import com.google.android.material.tabs.TabLayout
import globus.glmap.GLMapDownloadTask
import globus.glmap.GLMapInfo
import globus.glmap.GLMapManager
import globus.glmap.MapPoint
import globus.glsearch.GLSearch
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet

/**
 * Registers itself as a GLMapManager state listener in onResume and removes itself in onPause, so
 * download callbacks only reach it while resumed.
 */
class DownloadMapsFragment: BaseSelectionFragment(R.layout.fragment_download_maps, true),
    SearchView.OnQueryTextListener, GLMapManager.StateListener {

    /**
     * Null shows the top-level list; otherwise only this map's children are listed and its
     * localized name becomes the toolbar title.
     */
    var parentMap: GLMapInfo? = null
    var emptyView: TextView? = null
    /**
     * Whether the notification permission primer may still be offered; it is written to the saved
     * state so the choice survives a restart.
     */
    var showPushPrimer: Boolean = false
    var mapOverlay: IconParams? = null
    var isOutsideBelarus: Boolean = false
    /**
     * Every map row built by buildItems, before search filtering; buildItemList reads it on each
     * rebuild.
     */
    var items: List<ListItem> = listOf()
    /**
     * ID of the map whose detail rows are shown under it; while null, buildItemList may pick one
     * itself.
     */
    var selectedMapId: Long? = null
    var searchQuery: String = ""
    /**
     * Scheduled by onMapChanged on the app's main handler; onPause clears scheduledAt and removes
     * its runnable so nothing queued runs while paused.
     */
    val updateDebouncer = Debouncer(350, MapRowsRefresh(this))

    /**
     * Map IDs reported changed by start, finish or state callbacks; emptied in onPause.
     */
    val downloadStates = HashMap<Long, Boolean>()

    /** The list screen's state kept over a restart (saved under "savedState"). */
    var savedState: Bundle = Bundle()

    override fun isSelectable(item: ListItem): Boolean {
        // Only rows carrying a GLMapInfo at values[16] can be selected, and never the world map.
        val mapInfo = item.values[16] as? GLMapInfo ?: return false
        if (mapInfo.mapID == GLMapInfo.WorldMapID) return false
        return (hasSizeData(item))
    }
    override fun isReorderable(item: ListItem): Boolean {
        val mapInfo = item.values[16] as? GLMapInfo ?: return false
        if (mapInfo.isCollection) {
            // For a collection, opens the delete dialog for that single row and reports true.
            showDeleteDialog(setOf(item))
            return true
        }
        return false
    }
    override fun removeItem(item: ListItem): Boolean {
        val mapInfo = item.values[16] as? GLMapInfo ?: return false
        val activity = hostActivity as? MainActivity ?: return false

        val downloadManager = (activity.application as GalileoApp).downloadManager
        // Deletes the data kinds named by the row's type bits; the result is false whatever the
        // delete does.
        downloadManager.deleteMapData(mapInfo, item.type)
        return false
    }

    override fun deleteSelected() {
        showDeleteDialog(selectedItems)
    }

    fun buildBulkAction(activity: MainActivity): ListItem? {
        val downloadManager = (activity.application as GalileoApp).downloadManager
        // Bit 1: update available, 2: paused, 8: downloading, 4: not downloaded yet
        var flags = 0
        // Scans every map, or each child of a collection, and stops early once all four bits are
        // set (1 + 2 + 4 + 8 = 15).
        loop@ for (item in this.items) {
            val mapInfo = item.values[16] as? GLMapInfo ?: continue
            val childMaps = mapInfo.maps
            val maps = if (childMaps != null && childMaps.isNotEmpty()) childMaps else arrayOf(mapInfo)
            for (map in maps) {
                if (!FlagUtils.hasFlag(flags, 1) && map.hasState(3, 7)) {
                    flags = flags or 1
                }
                if (!FlagUtils.hasFlag(flags, 2) && map.hasState(4, 7)) {
                    flags = flags or 2
                }
                if (!FlagUtils.hasFlag(flags, 8) && map.hasState(5, 7)) {
                    flags = flags or 8
                }
                // The "not downloaded" bit is only gathered inside a parent map, so the top-level
                // list never offers download-all.
                if (parentMap != null && !FlagUtils.hasFlag(flags, 4) && !map.hasState(2, 7)) {
                    flags = flags or 4
                }
                if (flags == 15) break@loop
            }
        }

        // One button at most, chosen by priority: pause (8), then resume (2), then update (1),
        // then download-all (4). With one map downloading and another having an update, flags is 9
        // and the button is pause-all.
        if (FlagUtils.hasFlag(flags, 8)) {
            return TableCells.createButton(8, R.string.pause_all, PauseAllDownloads(downloadManager, this))
        }
        if (FlagUtils.hasFlag(flags, 2)) {
            return TableCells.createButton(8, R.string.resume_all, BulkDownloadAction(this, downloadManager, activity, 0))
        }
        if (FlagUtils.hasFlag(flags, 1)) {
            return TableCells.createButton(8, R.string.update_all, BulkDownloadAction(this, downloadManager, activity, 1))
        }
        if (FlagUtils.hasFlag(flags, 4)) {
            return TableCells.createButton(8, R.string.download_all, DownloadAllAction(this))
        }
        return null
    }

    fun createItem(info: GLMapInfo, type: Int): ListItem {
        // A collection always becomes type 7; other maps keep the requested type (7 for the main
        // row, 1, 2 or 4 for detail rows).
        val item = ListItem(if (info.isCollection) 7 else type, info)
        val activity = hostActivity as? MainActivity ?: return item

        val currentTimeMillis = System.currentTimeMillis()
        var cache = MapDataCache.instance
        // Reuses the shared cache while it is at most 3000 ms old: built at 10000 ms, a call at
        // 12500 reuses it and a call at 13500 builds a new one. Math.abs also forces a rebuild if
        // the clock moves backwards.
        if (Math.abs(currentTimeMillis - MapDataCache.createdAt) > 3000L) {
            cache = null
        }
        if (cache == null) {
            cache = MapDataCache(activity)
            MapDataCache.instance = cache
            MapDataCache.createdAt = currentTimeMillis
        }
        (activity.application as GalileoApp).downloadManager.updateItem(item, info, cache)
        return item
    }

    fun showDeleteDialog(items: Set<ListItem>) {
        val activity = hostActivity as? MainActivity ?: return
        // Paths already counted, so a file reached through several selected items or child maps
        // adds to the totals only once.
        val countedFiles = LinkedHashSet<String>()

        val currentTimeMillis = System.currentTimeMillis()
        var cache = MapDataCache.instance
        if (Math.abs(currentTimeMillis - MapDataCache.createdAt) > 0L) {
            cache = null
        }
        if (cache == null) {
            cache = MapDataCache(activity)
            MapDataCache.instance = cache
            MapDataCache.createdAt = currentTimeMillis
        }
        val filesByMapId = cache.filesByMapId

        var mapDataSize = 0L
        var navigationDataSize = 0L
        var elevationDataSize = 0L
        for (item in items) {
            val mapInfo = item.values[16] as? GLMapInfo ?: continue
            val type = item.type
            val childMaps = mapInfo.maps
            // A collection is measured through its children's IDs; a plain map through its own.
            val mapIds = if (childMaps != null && childMaps.isNotEmpty()) childMaps.map { it.mapID } else listOf(mapInfo.mapID)
            for (mapId in mapIds) {
                val entries = filesByMapId.get(mapId) ?: continue
                for (entry in entries) {
                    val size = entry.size
                    val path = entry.path
                    if (countedFiles.contains(path)) continue
                    // Files without a dot give no extension and fall into no group.
                    val extension = path.substringAfterLast('.', "")
                    // Each group only counts when the item's type has its bit: 1 for map data, 2
                    // for navigation, 4 for elevation. A path counted in one group is skipped by
                    // the later checks.
                    if (FlagUtils.hasFlag(type, 1)) {
                        if (extension == "vm" || extension == "context" || extension == "tmp" ||
                            extension == "timestamp" || extension == "cache") {
                            mapDataSize += size
                            countedFiles.add(path)
                            continue
                        }
                    }
                    if (FlagUtils.hasFlag(type, 2)) {
                        if (extension == "rt" || extension == "rt_context" || extension == "rt_tmp" ||
                            extension == "rt_timestamp") {
                            navigationDataSize += size
                            countedFiles.add(path)
                            continue
                        }
                    }
                    if (FlagUtils.hasFlag(type, 4)) {
                        if (extension == "elv" || extension == "elv_context" || extension == "elv_tmp" ||
                            extension == "elv_timestamp") {
                            elevationDataSize += size
                            countedFiles.add(path)
                        }
                    }
                }
            }
        }

        val options = ArrayList<DialogItem>()
        // Only groups with bytes on disk become options, each carrying its bit as the choice
        // value.
        if (mapDataSize > 0L) {
            val text = activity.getText(R.string.delete_map_data)
            options.add(DialogItem("$text (${CoordinateFormatter.formatFileSize(mapDataSize)})", true, 1))
        }
        if (navigationDataSize > 0L) {
            val text = activity.getText(R.string.delete_navigation_data)
            options.add(DialogItem("$text (${CoordinateFormatter.formatFileSize(navigationDataSize)})", true, 2))
        }
        if (elevationDataSize > 0L) {
            val text = activity.getText(R.string.delete_elevation_data)
            options.add(DialogItem("$text (${CoordinateFormatter.formatFileSize(elevationDataSize)})", true, 4))
        }
        // Nothing to delete means no dialog.
        if (options.isEmpty()) return

        // With two or more groups a combined choice is added with value 7 (1 | 2 | 4): map 120 MB
        // and navigation 30 MB give a third option showing 150 MB.
        if (options.size > 1) {
            val text = activity.getText(R.string.delete_all_data)
            val totalSize = mapDataSize + navigationDataSize + elevationDataSize
            options.add(DialogItem("$text (${CoordinateFormatter.formatFileSize(totalSize)})", true, 7))
        }
        showChoiceDialog(activity, null, null, options, DeleteMapDataChoice(items, this, activity))
    }

    fun onMapChanged(mapId: Long) {
        val activity = hostActivity as? MainActivity ?: return
        // Records the change, then leaves the row refresh to the debouncer instead of redrawing on
        // every callback.
        downloadStates.put(mapId, true)
        val app = activity.application as GalileoApp
        updateDebouncer.schedule(app.mainHandler)
    }

    fun refreshItemsForMap(mapId: Long, cache: MapDataCache) {
        adapter.items.forEachIndexed { index, item ->
            val mapInfo = item.values[16] as? GLMapInfo
            // Matches the map itself or a collection holding it, so a collection row reflects its
            // children's progress.
            if (mapInfo != null && (mapInfo.mapID == mapId || mapInfo.hasChild(mapId))) {
                val activity = hostActivity as? MainActivity
                if (activity != null) {
                    val downloadManager = (activity.application as GalileoApp).downloadManager
                    downloadManager.updateItem(item, mapInfo, cache)
                }
                // The adapter row is refreshed even when the host activity is gone and the item
                // was not updated.
                adapter.updateItem(index, item)
            }
        }
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        if (activity !is MainActivity) return arrayListOf()

        val parent = parentMap
        // Without a parent, GLMapManager's full map list is used.
        val maps = parent?.maps ?: GLMapManager.GetMaps()

        when (AppSettings.INSTANCE.mapDownloadSortType) {
            // Type 0 orders by distance from the saved map center; type 1 sorts by localized name
            // with a collator created and destroyed around the sort. Other values keep the list's
            // order.
            0 -> GLMapManager.SortMaps(maps, AppSettings.getMapCenter())
            1 -> {
                val locale = AppSettings.getLocaleSettings()
                val collator = GLSearch.CreateCollator()
                Arrays.sort(maps, CollatorComparator(locale, collator))
                GLSearch.DestroyCollator(collator)
            }
        }

        items = maps.map{ createItem(it, 7) }
        // sortedWith is stable, so rows the comparator treats as equal keep the distance or
        // alphabetical order from above.
        items = items.sortedWith(SizeDataComparator())

        return buildItemList(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val arguments = this.arguments
        savedInstanceState?.getBundle("savedState")?.let { savedState = it }

        // Priority: saved state first, then the argument, which defaults to true only when no
        // "map_id" is given, then true when there are no arguments.
        showPushPrimer = if (savedInstanceState != null && savedInstanceState.containsKey("show_push_permission_primer")) {
            savedInstanceState.getBoolean("show_push_permission_primer")
        } else if (arguments != null) {
            val defaultValue = !arguments.containsKey("map_id")
            arguments.getBoolean("show_push_permission_primer", defaultValue)
        } else {
            true
        }

        // With no arguments the map list is always refreshed and the fragment stays at top level.
        if (arguments == null) {
            GLMapManager.UpdateMapList(MapListUpdated(this, null))
            super.onCreate(savedInstanceState)
            return
        } else {
            // A missing "map_id" is read as 0.
            parentMap = GLMapManager.GetMapWithID(arguments.getLong("map_id", 0L))
            searchQuery = arguments.getString("search_request") ?: ""
            // The list refresh only runs when the caller asks for it through "updateMaps".
            if (arguments.getBoolean("updateMaps", false)) {
                GLMapManager.UpdateMapList(MapListUpdated(this, 3))
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        this.emptyView = null
        super.onDestroyView()
    }

    override fun onPause() {
        GLMapManager.removeStateListener(this)

        val activity = hostActivity as? MainActivity
        if (activity != null) {
            val app: GalileoApp = activity.application as GalileoApp
            val debouncer = updateDebouncer
            debouncer.scheduledAt = 0L
            // Drops a queued debounced refresh so it cannot run while the fragment is paused.
            app.mainHandler.removeCallbacks(debouncer.runnable)
        }

        this.downloadStates.clear()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        view?.invalidate()

        this.updateToolbar(false)

        // Listener added last, after the toolbar is set, mirroring its removal in onPause.
        GLMapManager.addStateListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("savedState", this.savedState)
        outState.putBoolean("show_push_permission_primer", this.showPushPrimer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = hostActivity as? MainActivity ?: return
        val connectionHint = ViewBindings.findChildViewById<TextView>(view, R.id.connectionHint)
        // Finds the first required view that is absent, in layout order, to name it in the
        // exception.
        val missingId = when {
            connectionHint == null -> R.id.connectionHint
            ViewBindings.findChildViewById<TabLayout>(view, R.id.dl_maps_sort_tabs) == null -> R.id.dl_maps_sort_tabs
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) == null -> R.id.recyclerView
            ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbar) == null -> R.id.toolbar
            else -> 0
        }
        if (connectionHint == null || missingId != 0)
        {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            return
        }

        this.emptyView = connectionHint
        val createIconParams = PoiIconFactory.createIconParams(PoiIconFactory.INSTANCE, activity, 0.0f, 0.0f, 0, false, 30)
        this.mapOverlay = createIconParams

        // True only when the current location resolves to countries and none of them is Belarus
        val outsideBelarus: Boolean = run {
            val app = activity.application as GalileoApp
            val lastFix = app.locationService().lastLocation ?: return@run false
            val location = lastFix.location
            val point = MapPoint.CreateFromGeoCoordinates(location.latitude, location.longitude)
            val mapsAtPoint = GLMapManager.MapsAtPoint(point)
            if (mapsAtPoint == null || mapsAtPoint.isEmpty()) return@run false

            var hasIsoCode = false
            // Each map's parent chain is climbed, so an ISO code held by an ancestor also counts.
            for (map in mapsAtPoint) {
                var current: GLMapInfo? = map
                while (current != null) {
                    val isoCode = current.isoCode
                    if (isoCode != null) {
                        if (isoCode == "BY") return@run false
                        hasIsoCode = true
                    }
                    current = current.parent
                }
            }
            hasIsoCode
        }

        this.isOutsideBelarus = outsideBelarus

        if (this.showPushPrimer) {
            // Offered only on API 33 and above, on the top-level list, while the permission is
            // missing, never requested before, and no ComposeScreenFragment is added.
            if (Build.VERSION.SDK_INT >= 33 && parentMap == null) {
                if (!BaseMapActivity.hasAllPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"))) {
                    if (!AppSettings.INSTANCE.notificationPermissionRequested) {
                        val f = activity.supportFragmentManager.findFragmentByTag(ComposeScreenFragment::class.java.name)
                        if (f == null || !f.isAdded) {
                            if (OnboardingViews.showOnboardingScreen(activity, OnboardingStep.PUSH, true)) {
                                // The flag is cleared only when the onboarding screen reports it
                                // was shown, so a refused attempt can be retried on a later view
                                // creation.
                                this.showPushPrimer = false
                            }
                        }
                    }
                }
            }
        }

        val units = AppSettings.INSTANCE.mapDownloadSortType

        val tabLayout = view.findViewById<TabLayout>(R.id.dl_maps_sort_tabs)!!

        // Two tabs; the one matching the stored sort type (0 distance, 1 alphabetical) is selected
        // on creation.
        tabLayout.addTab(
            tabLayout.newTab().also { it.setText(activity.getString(R.string.title_sort_distance)) }, units == 0)

        tabLayout.addTab(
            tabLayout.newTab().also { it.setText(activity.getString(R.string.title_sort_alpha)) }, units == 1)

        tabLayout.addOnTabSelectedListener(ThemeChangeListener(this))
        this.adapter.enabled = false
    }

    override fun onDownloadProgress(task: GLMapDownloadTask) {
        val activity = hostActivity as? MainActivity ?: return
        val currentTimeMillis = System.currentTimeMillis()
        var lSizeCalculator = MapDataCache.instance
        if (Math.abs(currentTimeMillis - MapDataCache.createdAt) > 3000L) {
            lSizeCalculator = null
        }

        // Same 3000 ms reuse rule as createItem; progress refreshes matching rows at once rather
        // than through the debouncer.
        val lSizeCalculator2 = if (lSizeCalculator == null) {
            val newLSizeCalculator = MapDataCache(activity)
            MapDataCache.instance = newLSizeCalculator
            MapDataCache.createdAt = currentTimeMillis
            newLSizeCalculator
        } else {
            lSizeCalculator
        }
        refreshItemsForMap(task.map.mapID, lSizeCalculator2)
    }
    override fun onStartDownloading(task: GLMapDownloadTask) { onMapChanged(task.map.mapID) }
    override fun onFinishDownloading(task: GLMapDownloadTask) { onMapChanged(task.map.mapID) }
    override fun onStateChanged(map: GLMapInfo, state: Int) { onMapChanged(map.mapID) }

    fun buildItemList(activity: MainActivity): ArrayList<ListItem> {
        val itemList: ArrayList<ListItem> = ArrayList()

        val bulkAction: ListItem? = buildBulkAction(activity)
        // The bulk action, when present, is always the first row.
        if (bulkAction != null) itemList.add(bulkAction)

        // An empty list shows the connection hint (emptyView).
        if (this.items.isEmpty()) {
            this.emptyView?.let {
                it.visibility = View.VISIBLE
            }
        }
        else {
            for (item in this.items) {
                val mapInfo = item.values[16] as? GLMapInfo
                if (mapInfo == null) continue
                // Rows whose name and descendants all fail the search are skipped.
                if (!matchesQuery(mapInfo, this.searchQuery)) continue

                itemList.add(item)

                // Detail rows follow the selected map's row. With no selection, the first
                // non-collection map is picked only if it is the very first row in the list, so a
                // leading bulk action row prevents the automatic pick.
                if (mapInfo.mapID == this.selectedMapId || this.selectedMapId == null && (!mapInfo.isCollection && itemList.size == 1)) {
                    this.selectedMapId = mapInfo.mapID
                    itemList.add(createItem(mapInfo, 1))
                    // Navigation and elevation rows appear only when the server offers that data
                    // (size above zero); the map data row always does.
                    if (mapInfo.getSizeOnServer(2) > 0L) {
                        itemList.add(createItem(mapInfo, 2))
                    }
                    if (mapInfo.getSizeOnServer(4) > 0L) {
                        itemList.add(createItem(mapInfo, 4))
                    }
                }
            }

            // A non-empty source list always ends with a separator, even if the search filtered
            // out every map.
            itemList.add(TableCells.createSeparator())
            this.emptyView?.let {
                it.visibility = View.GONE
            }
        }
        return itemList
    }

    override fun createViewHolder(inflater: LayoutInflater, container: ViewGroup?, viewType: Int): BaseViewHolder? {
        // Only map rows (types 1, 2, 4 and 7) get a holder here; other types return null.
        // container must not be null.
        if (viewType != 1 && viewType != 2 && viewType != 4 && viewType != 7) return null
        return MapListItemClickHandler(this, RecyclerViewCell(container!!.context))
    }

    override fun onQueryTextChange(newText: String): Boolean {
        val activity = hostActivity as? MainActivity ?: return false
        this.searchQuery = newText

        val adapter = this.adapter
        // Every edit rebuilds and reloads all rows from the cached items, without re-sorting or
        // re-reading map data.
        adapter.items = buildItemList(activity)
        adapter.reloadAll()

        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val ctx = hostActivity as? MainActivity ?: return false
        val view = this.view ?: return false

        val sys = ctx.getSystemService(InputMethodManager::class.java)

        // Hides the keyboard only if it is taking input; false is returned in both cases.
        if (sys != null && sys.isAcceptingText) {
            sys.hideSoftInputFromWindow(view.windowToken, 0)
        }

        return false
    }


    override fun updateToolbar(isStatusBarVisible: Boolean) {
        super.updateToolbar(isStatusBarVisible)

        // Falls back to the generic download title at top level or when the parent has no
        // localized name.
        val title = parentMap?.getLocalizedName(AppSettings.getLocaleSettings())
                ?: (hostActivity as? MainActivity)?.getString(R.string.title_download_maps)

        this.toolbar?.setTitleText(title)
    }

    companion object {
        fun hasSizeData(item: ListItem): Boolean {
            // A row counts as having size data when either values[11] or values[13] holds a
            // non-zero Long; a value of another type counts as 0.
            val maxSize: Long = item.values[11] as? Long ?: 0L
            if (maxSize != 0L) return true
            val maxSizeOnServer: Long = item.values[13] as? Long ?: 0L
            if (maxSizeOnServer != 0L) return true
            return false
        }

        fun matchesQuery(map: GLMapInfo, request: String?): Boolean {
            if (request == null) return true

            // Case-insensitive match on the localized name. On a miss it searches the children
            // recursively, so a collection stays listed when any descendant matches; a map with no
            // children then fails.
            return if (!map.getLocalizedName(AppSettings.getLocaleSettings())
                .contains(request, ignoreCase = true)
            ) {
                val childMaps = map.maps
                childMaps?.any { matchesQuery(it, request) } ?: false
            } else {
                true
            }
        }

    }
}
