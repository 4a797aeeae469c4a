/*
 * Builds and manages a settings list of map sources in three sections: overlays, offline maps and
 * online maps. buildItems turns CacheRegistry sources into rows, each tagged with its source under
 * key 16. canMove, removeItem, updateAccessory and saveOverlayOrder all read that key back, and
 * each skips rows without it. Settings listeners are registered in onResume and removed in
 * onPause. Changes to hidden sources or order rebuild the list, while selection or overlay changes
 * only refresh checkmarks. The row order is written back to mapSourcesOrder on selection change
 * and on pause.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.data.MapSource as CacheCategory
import com.garvobex.galileo.data.MapSource.CacheEntry
import java.util.ArrayList
import java.util.HashSet

/**
 * Fragment that edits which map source is selected, which overlays are enabled, and the order and
 * visibility of sources.
 */
class MapSourcesFragment : BaseSelectionFragment() {

    /**
     * Currently selected source; updateAccessory compares each row against it. It is refreshed
     * after each build and on every mapSourceName change.
     */
    var mapSource = AppSettings.INSTANCE.mapSource
    /**
     * Own copy of the enabled overlay ids, used for checkmark membership tests. It is replaced,
     * not mutated, when the setting changes.
     */
    var enabledOverlays = HashSet(AppSettings.INSTANCE.enabledOverlays)

    /**
     * Allows a drag only between two source rows of the same item type, and swaps them in the
     * adapter as a side effect before returning true. Negative positions, header rows and button
     * rows are refused.
     */
    override fun canMove(from: Int, to: Int): Boolean {
        if (from < 0 || to < 0) return false
        val itemFrom = adapter.getItem(from)
        val itemTo = adapter.getItem(to)

        val mapSourceFrom = itemFrom?.values?.get(16)
        if (mapSourceFrom !is CacheCategory) return false

        val mapSourceTo = itemTo?.values?.get(16)
        if (mapSourceTo !is CacheCategory) return false

        if (itemFrom?.type != itemTo?.type) {
            return false
        }
        adapter.swap(from, to)
        return true
    }

    /**
     * Only works when hosted by MainActivity; otherwise, or for rows without a source, it returns
     * false. Built-in sources are only hidden, so the registry keeps them. Other sources are
     * deleted, their cache handles are released, and they are dropped from the registry.
     */
    override fun removeItem(item: ListItem): Boolean {
        val mapSource = item.values[16] as? CacheCategory
        if (mapSource != null) {
            val activity = activity
            if (activity is MainActivity) {
                val invDataSource = CacheRegistry.instance
                val id = mapSource.id
                if (mapSource.isBuiltIn) {
                    // Hide instead of deleting
                    AppSettings.INSTANCE.hiddenSources = AppSettings.INSTANCE.hiddenSources + id
                } else {
                    mapSource.delete(activity)
                    // Releases every cache handle of a deleted source.
                    for ((_, cache) in mapSource.caches) {
                        CacheCategory.release((cache as CacheEntry).handle)
                    }
                    invDataSource.sources.remove(id)
                }
                if (mapSource.provider.isOverlay()) {
                    val overlays = ArrayList(AppSettings.INSTANCE.enabledOverlays)
                    // The list is written back only if the id was actually enabled.
                    if (overlays.remove(id)) {
                        AppSettings.INSTANCE.enabledOverlays = overlays
                    }
                } else if (AppSettings.INSTANCE.mapSourceName == id) {
                    // Fall back to the default source when the selected one is removed
                    AppSettings.INSTANCE.mapSourceName = invDataSource.defaultSource.id
                }
                return true
            }
        }
        return false
    }

    /**
     * Visible overlays get kind 0, offline sources kind 1 and online sources kind 2. Hidden ids
     * are skipped in the overlay and online sections only.
     */
    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val items = ArrayList<ListItem>()
        val hiddenSources = AppSettings.INSTANCE.hiddenSources

        // Overlays section
        items.add(CellFactory.createHeader(R.string.overlays))
        // Position right after the header, so the add button lands above the source rows. For
        // example, the header sits at 0, so the index is 1. With two visible overlays at 1 and 2,
        // inserting the button at 1 moves them to 2 and 3.
        val overlayInsertionIndex = items.size
        var hasHiddenOverlays = false

        for (source in CacheRegistry.instance.overlaySources()) {
            if (source.id in hiddenSources) {
                hasHiddenOverlays = true
                continue
            }
            items.add(createMapSourceItem(activity, 0, source))
        }
        // Insert "Add Overlay" button only if some overlays are hidden
        if (hasHiddenOverlays) {
            items.add(overlayInsertionIndex, ListItem.button(R.string.add_overlay))
        }
        // Footer
        val footerText = StyledTextBuilder()
        // Footer is the explanation text, a space, then the link text carrying a URLSpan.
        footerText.text
            .append(activity.getText(R.string.overlays_footer_text))
            .append(" ")
        footerText.append(activity.getText(R.string.overlays_footer_link),
            URLSpan("https://maps-app.example/docs/manual/map-sources?utm_source=app&utm_id=settings"))
        items.add(CellFactory.createFooterText(footerText.build()))

        // Offline maps section (never shows "Add" button)
        items.add(CellFactory.createHeader(R.string.offline_maps))
        for (source in CacheRegistry.instance.offlineSources()) {
            items.add(createMapSourceItem(activity, 1, source))
        }

        // Online maps section
        items.add(CellFactory.createHeader(R.string.online_maps))
        val onlineInsertionIndex = items.size
        var hasHiddenOnline = false

        for (source in CacheRegistry.instance.onlineSources()) {
            if (source.id in hiddenSources) {
                hasHiddenOnline = true
                continue
            }
            items.add(createMapSourceItem(activity, 2, source))
        }
        // Insert "Add Online Map" button only if some online maps are hidden
        if (hasHiddenOnline) {
            items.add(onlineInsertionIndex, ListItem.button(R.string.add_online_map))
        }

        items.add(CellFactory.createBigSeparator())

        // Refreshed after the rows are built, so checkmarks drawn for this list match the current
        // settings.
        mapSource = AppSettings.INSTANCE.mapSource
        enabledOverlays = HashSet(AppSettings.INSTANCE.enabledOverlays)

        return items
    }

    /**
     * Makes only the first onResume scroll to the selected source; later resumes keep the user's
     * scroll position.
     */
    var needsInitialScroll = true

    override fun onResume() {
        super.onResume()
        // These listeners are re-added on each resume because onPause removes all of them.
        AppSettings.addListener("hiddenSources", this, false) {
            reloadItems()
        }
        AppSettings.addListener("mapSourceName", this, false) {
            mapSource = AppSettings.INSTANCE.mapSource
            for (item in adapter.items) {
                updateAccessory(item)
            }
        }
        AppSettings.addListener("enabledOverlays", this, false) {
            enabledOverlays = HashSet(AppSettings.INSTANCE.enabledOverlays)
            for (item in adapter.items) {
                updateAccessory(item)
            }
        }
        // An order change triggers a full rebuild, like a change to hidden sources.
        AppSettings.addListener("mapSourcesOrder", this, false, ::reloadItems)
        if (needsInitialScroll) {
            needsInitialScroll = false
            scrollToSource(mapSource)
        }
    }

    /**
     * Does nothing unless the list uses a LinearLayoutManager and the source has a row. Jumping
     * first brings the row into layout, and the posted action then runs after that layout pass.
     */
    fun scrollToSource(source: CacheCategory) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = adapter.positionOf(source)
        if (position < 0) return
        recyclerView.scrollToPosition(position)
        // After layout, the item is centred in the list
        recyclerView.post(SourceScrollAction(layoutManager, position, this))
    }

    /**
     * Subtitle precedence is error in red, then used space, then an italic "Pro", then none. For
     * example, an error-free type 1 source of size 0 that is Pro shows "Pro".
     */
    fun createMapSourceItem(activity: BaseMapActivity,
                            kind: Int,
                            source: CacheCategory
    ): ListItem {
        // Used space is only calculated for sources of type 1
        val usedSpace = if (source.type == 1) {
            source.calculateSize(activity.application as GalileoApp)
        } else 0L

        // A source's own error message wins over its provider's error.
        val error = source.errorMessage ?: source.provider.getError()

        val item = ListItem(kind, source)
        item.setTitle(source.title, 0)

        val span = if (error != null) {
            val sb = StyledTextBuilder()
            sb.append(error, ForegroundColorSpan(AppUtils.getColorSafe(activity, R.color.red)))
            sb.build()
        } else if (usedSpace > 0) {
            CoordinateFormatter.formatFileSize(usedSpace)
        } else if (source.isPro) {
            val sb = StyledTextBuilder()
            sb.append("Pro", StyleSpan(Typeface.ITALIC))
            sb.build()
        } else null
        item.setSubtitle(span)

        // Key 17 holds the click handler that selects this source.
        item.values.put(17, SourceSelectClick(this, source))

        return item
    }

    /**
     * Rows without a source are left untouched.
     */
    override fun updateAccessory(item: ListItem) {
        val props = item.values
        val source = props[16] as? CacheCategory ?: return
        // Overlays are checked when enabled, other sources when selected
        val checked = if (source.provider.isOverlay()) source.id in enabledOverlays else mapSource == source
        if (checked) {
            ListItem.addAccessoryButton(item, R.drawable.ic_checkmark, R.color.accent_color, null, 0)
            return
        }
        props.remove(6)
    }

    /**
     * Built-in sources of type 3 are the only source rows that cannot be selected.
     */
    override fun isSelectable(item: ListItem): Boolean {
        val source = item.values[16] as? CacheCategory ?: return false
        return (source.type != 3 || !source.isBuiltIn)
    }

    override fun isActionable(item: ListItem): Boolean {
        return item.values[16] is CacheCategory
    }

    /**
     * Event 11 rebuilds the list first, so a requested scroll uses positions from the new rows.
     */
    fun onEvent(id: Int, data: Any?) {
        if (id == 11) {
            reloadItems()
            // If a map source was requested, scroll to it after rebuild
            (data as? CacheCategory)?.let { requestedSource ->
                scrollToSource(requestedSource)
            }
        }
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder? {
        return null
    }

    override fun updateToolbar(isActive: Boolean) {
        super.updateToolbar(isActive)
        // Title stays null when the host is not MainActivity.
        var title = (activity as? MainActivity)?.getString(R.string.action_map_source)
        toolbar?.setTitleText(title)
    }

    override fun onSelectionChanged() {
        saveOverlayOrder()
    }

    /**
     * Listeners are removed before the order is saved, so this fragment's own mapSourcesOrder
     * listener is gone when the order is written.
     */
    override fun onPause() {
        AppSettings.removeListeners(this)
        saveOverlayOrder()
        super.onPause()
    }

    /**
     * Stores the ids of all source rows in their current adapter order, across all three sections,
     * not just overlays. Rows without a source and sources with a null id are skipped.
     */
    fun saveOverlayOrder() {
        val ids = ArrayList<String>()
        for (item in adapter.items) {
            val source = item.values[16] as? CacheCategory ?: continue
            val id = source.id
            if (id != null) ids.add(id)
        }
        AppSettings.INSTANCE.mapSourcesOrder = ids
    }
}
