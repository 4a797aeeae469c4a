/*
 * Settings screen that lists the navigation modes in the user's saved order, followed by rows for
 * voice, auto-zoom, trip recording and online navigation. onCreate registers four AppSettings
 * property listeners with this fragment as owner, each tied to a named refresh callback, and
 * onDestroy removes them. buildItems builds the whole list from current AppSettings values. Rows
 * that hold an Int under values key 16 are treated as mode rows. Only those rows can be selected,
 * moved or removed, and each of these changes writes the new order back to navigationModesOrder.
 */
package unnamed

import android.os.Bundle
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelFolder

class NavigationSettingsFragment : BaseSelectionFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The trip-recording flag and the recording folder UUID both point at the same folder-cell
        // refresh callback, so changing either one refreshes that cell.
        AppSettings.addPropertyListener(
            PropertyAccessor(0, 4, AppSettings::class.java, AppSettings.INSTANCE, "navigationModesOrder", "getNavigationModesOrder()Ljava/util/List;"),
            this,
            false,
            NavigationSettingsCallback(0, this, NavigationSettingsFragment::class.java, "checkModes", "checkModes()V", 0, 29)
        )

        AppSettings.addPropertyListener(
            PropertyAccessor(0, 5, AppSettings::class.java, AppSettings.INSTANCE, "ttsLocale", "getTtsLocale()Ljava/lang/String;"),
            this,
            false,
            NavigationSettingsCallback(0, this, NavigationSettingsFragment::class.java, "updateTTSLocaleCell", "updateTTSLocaleCell()V", 0, 0)
        )

        AppSettings.addPropertyListener(
            PropertyAccessor(0, 6, AppSettings::class.java, AppSettings.INSTANCE, "recordTrips", "getRecordTrips()Z"),
            this,
            false,
            NavigationSettingsCallback(0, this, NavigationSettingsFragment::class.java, "updateSaveTipsFolderCell", "updateSaveTipsFolderCell()V", 0, 1)
        )

        AppSettings.addPropertyListener(
            PropertyAccessor(0, 7, AppSettings::class.java, AppSettings.INSTANCE, "recordTripsFolderUUID", "getRecordTripsFolderUUID()Ljava/lang/String;"),
            this,
            false,
            NavigationSettingsCallback(0, this, NavigationSettingsFragment::class.java, "updateSaveTipsFolderCell", "updateSaveTipsFolderCell()V", 0, 2)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // All four listeners were registered with this fragment as owner, so removing by owner
        // detaches them together.
        AppSettings.removeListeners(this)
    }

    override fun updateToolbar(show: Boolean) {
        super.updateToolbar(show)
        // The title is looked up only when the host is a MainActivity; otherwise null is passed to
        // setTitleText.
        val str = (hostActivity as? MainActivity)?.getString(R.string.navigation)
        toolbar?.setTitleText(str)
    }

    override fun buildItems(host: BaseMapActivity): ArrayList<ListItem> {
        val appSettings = AppSettings.INSTANCE
        return ArrayList<ListItem>().apply {
            add(CellFactory.createSeparator())
            // The saved order decides the row order, so reordering the setting reorders these
            // rows.
            val modes: List<Int> = appSettings.navigationModesOrder
            for (mode in modes) {
                val item = ListItem(0, mode, 1)
                item.setTitle(
                    when (mode) {
                        0 -> R.string.route_mode_auto
                        1 -> R.string.route_mode_bicycle
                        2 -> R.string.route_mode_pedestrian
                        6 -> R.string.route_mode_truck
                        9 -> R.string.route_mode_motorcycle
                        else -> R.string.route_mode_straight
                    },
                    0
                )
                item.setIcon(
                    when (mode) {
                        0 -> R.drawable.route_mode_auto
                        1 -> R.drawable.route_mode_bicycle
                        2 -> R.drawable.route_mode_pedestrian
                        6 -> R.drawable.route_mode_truck
                        9 -> R.drawable.route_mode_motorcycle
                        else -> R.drawable.route_mode_straight
                    },
                    ColorHelper.getColorSafe(host, R.color.accent_color)
                )
                item.values.put(10, R.drawable.ic_arrange)
                item.setAction(ModeItemAction(this@NavigationSettingsFragment, mode, 1))
                add(item)
            }
            // The add-mode button is hidden only when exactly six modes are in the order.
            if (modes.size != 6) {
                add(ListItem.button(R.string.add_navigation_mode))
            }
            add(CellFactory.createSeparator())
            val voiceItem = ListItem(0, null, 3)
            voiceItem.setTitle(R.string.voice_instructions, 0)
            voiceItem.values.put(17, VoiceChooserClick(6, this@NavigationSettingsFragment))
            val ttsLocale = appSettings.ttsLocale
            // The tag "native" shows a localized label; any other tag shows its locale display
            // name, or the raw tag when no locale matches.
            val domain: String? = if (ttsLocale == "native") {
                host.resources.getString(R.string.language_native)
            } else {
                VoiceLocales.findByTag(ttsLocale)?.displayName ?: ttsLocale
            }
            voiceItem.setSubtitle(domain)
            add(voiceItem)
            val descriptors = AppSettings.settingDescriptors
            val autoZoom = AppSettings.getBoolean(AppSettings.navigationAutoZoom, appSettings, descriptors[41])
            val autoZoomItem = ListItem.createItem(0, 3, R.string.auto_zoom, 0, null)
            autoZoomItem.values.put(17, BooleanChangeListener(autoZoom, appSettings, 7))
            add(autoZoomItem)
            val recording = appSettings.recordTrips
            val recordItem = ListItem.createItem(0, 3, R.string.record_trips, 0, null)
            recordItem.values.put(17, BooleanChangeListener(recording, appSettings, 8))
            add(recordItem)
            // The folder row exists only while recording is on; updateRecordTripsCells inserts or
            // removes it later to keep the list in step with the setting.
            if (appSettings.recordTrips) {
                val pathItem = ListItem.createItem(0, 3, R.string.record_trip_path, 0, null)
                pathItem.values.put(17, ActionClickListener4(host, 0))
                setCollectionTitle(host, pathItem)
                add(pathItem)
            }
            add(CellFactory.createSeparator())
            // Online navigation shows as on only when the stored navigation mode equals 1; any
            // other value shows off.
            val onlineNav = AppSettings.getInt(AppSettings.navigationMode, appSettings, descriptors[39]) == 1
            val onlineNavItem = ListItem.createItem(0, 3, R.string.use_online_navigation, 0, null)
            onlineNavItem.values.put(17, BooleanChangeListener(onlineNav, appSettings, 9))
            add(onlineNavItem)
            add(CellFactory.createFooter(R.string.use_online_navigation_footer))
        }
    }

    /**
     * Selection and actions are allowed only for mode rows and only while at least two modes
     * exist, so the last remaining mode cannot be dragged or removed.
     */
    override fun isSelectable(item: ListItem): Boolean =
        item.values[16] is Int && AppSettings.INSTANCE.navigationModesOrder.size > 1

    override fun isActionable(item: ListItem): Boolean =
        item.values[16] is Int && AppSettings.INSTANCE.navigationModesOrder.size > 1

    override fun onSelectionChanged() {
        // The order is rebuilt from the adapter's current row order, and non-mode rows are
        // skipped.
        val selected = ArrayList<Int>()
        for (item in adapter.items) {
            (item.values[16] as? Int)?.let { selected.add(it) }
        }
        AppSettings.INSTANCE.setNavigationModesOrder(selected)
    }

    override fun removeItem(item: ListItem): Boolean {
        val mode = item.values[16] as? Int ?: return false
        // With order [0,1,2] and routing mode 1, removing 1 leaves [0,2], and the routing mode
        // switches to 0, the first remaining mode.
        if (AppSettings.INSTANCE.navigationModesOrder.size > 1) {
            val modes = AppSettings.INSTANCE.navigationModesOrder - mode
            if (!modes.contains(AppSettings.INSTANCE.getRoutingMode())) {
                val newMode = modes.first()
                AppSettings.setInt(AppSettings.routingMode, AppSettings.INSTANCE, AppSettings.settingDescriptors[42], newMode)
            }
            AppSettings.INSTANCE.setNavigationModesOrder(modes)
            return true
        }
        return false
    }

    override fun canMove(from: Int, to: Int): Boolean {
        val itemA = adapter.getItem(from) ?: return false
        val itemB = adapter.getItem(to) ?: return false
        // The swap happens inside this check; it needs two distinct mode rows, and a missing row
        // at either index returns false.
        if (itemA.values[16] is Int && itemB.values[16] is Int && itemA !== itemB) {
            adapter.swap(from, to)
            return true
        }
        return false
    }

    fun updateRecordTripsCells() {
        val mainActivity = hostActivity as? MainActivity ?: return
        // Rows are found by the title resource stored under key 2.
        val idxRecord = adapter.items.indexOfFirst { it.values[2] == R.string.record_trips }
        val idxPath = adapter.items.indexOfFirst { it.values[2] == R.string.record_trip_path }

        if (AppSettings.INSTANCE.recordTrips) {
            // The folder row goes directly below the recording toggle when it is absent; if it is
            // already there, only its subtitle is refreshed.
            if (idxPath < 0) {
                val pathItem = ListItem.createItem(0, 3, R.string.record_trip_path, 0, null)
                pathItem.values.put(17, ActionClickListener4(mainActivity, 0))
                setCollectionTitle(mainActivity, pathItem)
                adapter.insertItem(idxRecord + 1, pathItem)
            } else {
                setCollectionTitle(mainActivity, adapter.items[idxPath] as ListItem)
                adapter.notifyRowChanged(idxPath)
            }
        } else {
            adapter.removeAt(idxPath)
        }
        // The recording toggle row is refreshed whether the folder row was added, updated or
        // removed.
        adapter.notifyItemChanged(idxRecord, null)
    }

    companion object {
        fun setCollectionTitle(host: BaseMapActivity, item: ListItem) {
            // "root" and "default" map to fixed labels; any other value is looked up as a folder
            // UUID, and a missing folder or a null display name falls back to the default
            // collection label.
            val title = when (val uuid = AppSettings.getString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44])) {
                "root" -> host.getString(R.string.my_collections)
                "default" -> host.getString(R.string.collection_default)
                else -> {
                    val folder = ModelFolder.findByUUID(uuid, DbHelper.instance.getRealm())
                    if (folder != null) {
                        folder.getDisplayName(host.resources) ?: host.getString(R.string.collection_default)
                    } else {
                        host.getString(R.string.collection_default)
                    }
                }
            }
            item.setSubtitle(title)
        }
    }
}
