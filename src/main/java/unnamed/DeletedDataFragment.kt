/*
 * Shows recently deleted records from the local Realm as a selectable list and lets the user
 * restore them or delete them for good. onCreate opens the Realm only when the host is a
 * BaseMapActivity. onViewCreated then starts a date-sorted query whose result flow goes to
 * DeletedListCollector. buildItems turns deletedList into rows through createRow, and each row
 * keeps its ModelDeletedAt under key 16. Restore, single removal and bulk delete all read that key
 * and pass the records to MainActivity.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeletedDataFragment : BaseSelectionFragment(R.layout.fragment_deleted_data, true) {

    /**
     * Stays null if the host is not a BaseMapActivity or opening the local Realm throws; then no
     * query is started and buildItems returns no rows.
     */
    private var deletedRepository: Realm? = null

    /**
     * Rows are built from this in buildItems; while it is null the list is empty.
     */
    var deletedList: RealmResults<ModelDeletedAt>? = null
    private var restoreButton: AppCompatButton? = null
    /**
     * Runs in the view lifecycle scope, so it also ends with the view; onDestroy cancels it as
     * well.
     */
    private var dataJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = (activity as? BaseMapActivity)?.let { it.application as GalileoApp }
        if (app != null) {
            try {
                deletedRepository = DbHelper.getLocalRealm()
            } catch (e: Exception) {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        restoreButton = view.findViewById(R.id.btnRestore)
        restoreButton?.setOnClickListener(this)

        val deletedRepository = deletedRepository ?: return

        // Newest deletions come first, and asFlow emits the results again after every change, each
        // time handing them to DeletedListCollector with this fragment and the Realm.
        dataJob = viewLifecycleOwner.lifecycleScope.launch {
            deletedRepository.query<ModelDeletedAt>().sort(ModelDeletedAt.FIELD_DATE, Sort.DESCENDING).find().asFlow()
                .collect(DeletedListCollector(this@DeletedDataFragment, deletedRepository))
        }
    }

    override fun onClick(v: View) {
        if (v == restoreButton) {
            // Selected rows without a ModelDeletedAt under key 16 are skipped, so the list can be
            // shorter than the selection or empty; it is passed on either way.
            val deletedItems = ArrayList<ModelDeletedAt>()
            for (item in selectedItems) {
                // Key 16 holds the row's ModelDeletedAt
                val deletedAt = item.values.get(16)
                if (deletedAt is ModelDeletedAt) {
                    deletedItems.add(deletedAt)
                }
            }
            val activity = activity
            if (activity is MainActivity) {
                activity.handleFileList(deletedItems)
            }
            // Returning here keeps restore clicks away from the base class handler.
            return
        }
        super.onClick(v)
    }

    override fun updateToolbar(isSelectionMode: Boolean) {
        super.updateToolbar(isSelectionMode)

        toolbar?.setTitleText((activity as? MainActivity)?.getString(R.string.recently_deleted))
    }

    override fun updateBottomBar(activity: MainActivity) {
        super.updateBottomBar(activity)

        val isEmpty = selectedItems.isEmpty()
        // With nothing selected, restore is disabled and drawn in the secondary label color; one
        // or more selected rows enable it in the primary color.
        restoreButton?.isEnabled = !isEmpty

        restoreButton?.setTextColor(ColorHelper.getColorSafe(activity, if (isEmpty) R.color.secondary_label else R.color.primary_label))
    }

    override fun isSelectable(row: ListItem): Boolean = true

    override fun buildItems(mapActivity: BaseMapActivity): ArrayList<ListItem> {
        val result = ArrayList<ListItem>()
        val repository = deletedRepository
        val list = deletedList
        // Both the Realm and the results are needed to resolve each record, so either being null
        // yields an empty list.
        if (repository == null || list == null) return result

        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val deletedAt = iterator.next() as ModelDeletedAt
            result.add(createRow(repository, deletedAt))
        }

        return result
    }

    /**
     * Permanently deletes the single record in the activity's lifecycleScope, so the work is not
     * tied to this fragment's view; the result is false in every case.
     */
    override fun removeItem(item: ListItem): Boolean {
        val deletedAt = item.values.get(16)

        if (deletedAt is ModelDeletedAt) {
            val activity = activity
            if (activity is MainActivity) {
                val items = listOf(deletedAt)
                activity.lifecycleScope.launch {
                    activity.deleteFileForever(items)
                }
            }
        }
        return false
    }

    /**
     * Gathers records like the restore path, but only asks MainActivity to confirm; deletion
     * happens through the confirmation.
     */
    override fun deleteSelected() {
        val deletedItems = ArrayList<ModelDeletedAt>()
        for (item in selectedItems) {
            val deletedAt = item.values.get(16)
            if (deletedAt is ModelDeletedAt) {
                deletedItems.add(deletedAt)
            }
        }

        val activity = activity
        if (activity is MainActivity) {
            val callback = RowCallback(16, this)
            activity.confirmDeleteItems(deletedItems, callback)
        }
    }

    fun createRow(realm: Realm, deletedAt: ModelDeletedAt): ListItem {
        // An empty ListItem is returned when the host is not a MainActivity or findObject finds no
        // object for the record.
        val activity = activity as? MainActivity ?: return ListItem()
        val syncItem = deletedAt.findObject(realm) ?: return ListItem()

        val row = ListItem(data = deletedAt)
        row.setTitle(syncItem.getDisplayName(activity.resources), 0)

        val dateLabel = CoordinateFormatter.formatTimestamp(deletedAt.date)
        row.setSubtitle(dateLabel)

        // Objects other than folders, bookmarks and tracks get no icon.
        when (syncItem) {
            is ModelFolder -> {
                row.setIcon(
                    R.drawable.ic_item_folder,
                    AppUtils.getColorOrZero(activity, R.color.tableIcon)
                )
            }
            is ModelBookmark -> {
                // Hidden bookmarks pass true as the last argument, visible ones false.
                val icon = PoiIconFactory.createSearchMarker(
                    activity.application as GalileoApp,
                    syncItem.category,
                    !syncItem.visible
                )
                row.setIcon(icon)
            }
            is ModelTrack -> {
                val extra = syncItem.extra
                // A null extra becomes an empty array, so routeModeFromExtra always gets an array.
                val mode = Common.routeModeFromExtra(extra ?: ByteArray(0))

                val iconRes: Int
                val iconColor: Int
                // 255 means the track has no route mode
                if (mode == 255) {
                    if (syncItem.visible) {
                        val type = Common.trackColorGetType(syncItem.color)
                        // Example: a visible track whose color type is 2 shows track_gradient with
                        // color 0, while type 0 shows the plain track icon tinted with the track's
                        // own color.
                        if (type != 1 && type != 2 && type != 3) {
                            iconRes = R.drawable.track
                            iconColor = syncItem.color
                        } else {
                            iconRes = R.drawable.track_gradient
                            iconColor = 0
                        }
                    } else {
                        iconRes = R.drawable.track
                        iconColor = 0
                    }
                } else {
                    // Modes not listed here, such as 3, fall back to the straight-line icon.
                    iconRes = when (mode) {
                        0 -> R.drawable.route_mode_auto
                        1 -> R.drawable.route_mode_bicycle
                        2 -> R.drawable.route_mode_pedestrian
                        9 -> R.drawable.route_mode_motorcycle
                        6 -> R.drawable.route_mode_truck
                        else -> R.drawable.route_mode_straight
                    }
                    val colorRes = if (syncItem.visible) R.color.tableIcon else 0
                    iconColor = AppUtils.getColorOrZero(activity, colorRes)
                }
                row.setIcon(iconRes, iconColor)
            }
        }

        // Click handlers sit under keys 18 and 17, beside the record under key 16.
        row.values.put(18, RowClickListener(this, row, 1))
        row.values.put(17, DeletedObjectClick(this, deletedAt))
        return row
    }
}
