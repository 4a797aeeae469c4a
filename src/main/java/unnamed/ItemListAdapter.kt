package unnamed

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackItem
import com.garvobex.galileo.viewholders.RecyclerViewCell
import globus.glmap.MapGeoPoint
import io.realm.kotlin.ext.query
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.types.RealmObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The rows of the collections screen (MyCollectionsFragment; the flows name it TrackListAdapter):
 * the folders, tracks and bookmarks of the screen's folder, each list followed on the database,
 * and [items], the rows shown: those matching the query, in [comparator]'s order (the fragment's
 * filterItems builds them once nothing is loading). A tap on a row opens a folder or shows the
 * object on the map; while selecting it checks the row, and a long press starts selecting.
 */
class ItemListAdapter(@JvmField val owner: MyCollectionsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val items = ArrayList<ListItem2>()
    @JvmField val folders = ArrayList<ListItem2>()
    @JvmField val tracks = ArrayList<ListItem2>()
    @JvmField val bookmarks = ArrayList<ListItem2>()

    /** How many of the three lists have not had their first result yet; 0 once loaded. */
    @JvmField var loadState = 0
    @JvmField var comparator: Comparator<ListItem2> = comparatorFor(AppSettings.INSTANCE.getCollectionsSortType())
    @JvmField var defaultFolderUuid: String? = AppSettings.INSTANCE.getDefaultFolderUuid()
    private val jobs = ArrayList<Job>()

    /** Follows the folder's three lists (again) and refilters the rows with query on each change. */
    fun filterItems(query: String) {
        clear()
        if (owner.view == null) {
            return
        }
        val realm = DbHelper.instance.realm ?: return
        val folderUuid = owner.folderUuid
        val filter = if (folderUuid == null) "folderUuid == nil OR folderUuid == ''" else "folderUuid == $0"
        val args = if (folderUuid == null) emptyArray<Any?>() else arrayOf<Any?>(folderUuid)
        loadState = 3
        follow(realm.query<ModelFolder>(filter, *args).find().asFlow(), folders, query) { FolderItem(it as ModelFolder) }
        follow(realm.query<ModelTrack>(filter, *args).find().asFlow(), tracks, query) { TrackItem(it as ModelTrack) }
        val origin = distanceOrigin()
        follow(realm.query<ModelBookmark>(filter, *args).find().asFlow(), bookmarks, query) { BookmarkItem(it as ModelBookmark, origin) }
        // The title names the folder shown.
        owner.updateTitle(folderUuid?.let { ModelFolder.findByUUID(it) })
    }

    private fun follow(flow: kotlinx.coroutines.flow.Flow<io.realm.kotlin.notifications.ResultsChange<out RealmObject>>,
                       list: ArrayList<ListItem2>, query: String, row: (RealmObject) -> ListItem2) {
        jobs.add(owner.viewLifecycleOwner.lifecycleScope.launch {
            flow.collect { change ->
                list.clear()
                change.list.mapTo(list, row)
                if (change is InitialResults) {
                    loadState--
                }
                owner.filterItems(query)
            }
        })
    }

    /** Distances are measured from the last location, or from the map's centre without one. */
    private fun distanceOrigin(): MapGeoPoint {
        val app = owner.activity?.application as? GalileoApp
        val location = app?.locationService()?.lastLocation?.location
        return if (location != null) MapGeoPoint(location.latitude, location.longitude) else MapGeoPoint(AppSettings.getMapCenter())
    }

    /** Sort type 0 by time, 1 by distance, 2 by name (the screen's tabs); kept in the settings. */
    fun setFilter(sortType: Int) {
        AppSettings.setInt(AppSettings.collectionsSortType, AppSettings.INSTANCE, AppSettings.settingDescriptors[91], sortType)
        comparator = comparatorFor(sortType)
        owner.filterItems(owner.query)
    }

    /** The selection keeps only rows still shown (keepHidden: also the others). */
    fun rebuild(keepHidden: Boolean) {
        if (!keepHidden) {
            owner.selectedItems.retainAll(items.toSet())
        }
    }

    /** Stops following the lists and empties the rows. */
    fun clear() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        loadState = 0
        items.clear()
        folders.clear()
        tracks.clear()
        bookmarks.clear()
        notifyDataSetChanged()
    }

    /** Takes the row off the list shown (a swiped row; the database follows later or not at all). */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Redraws the row of the object with this uuid (the default folder's mark). */
    fun refreshItem(uuid: String?) {
        val index = items.indexOfFirst { it.uuid == uuid }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemAdapter.CellHolder(RecyclerViewCell(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = (holder as ItemAdapter.CellHolder).cell
        val item = items[position]
        cell.setPrimaryText(item.getDisplayName(cell.resources), R.color.primary_label, null)
        cell.setIcon(1.0f, 0, when (item) {
            is FolderItem -> R.drawable.ic_item_folder
            is TrackItem -> R.drawable.ic_toolbar_track
            else -> R.drawable.ic_toolbar_marker
        })
        val checked = if (owner.isSelectionMode) owner.selectedItems.contains(item) else item.uuid == defaultFolderUuid
        cell.setAccessory(if (checked) R.drawable.ic_checkmark else null, R.color.accent_color, null)
        cell.isSelected = owner.highlightedUuids?.contains(item.uuid) == true
        cell.setOnClickListener { onClick(item) }
        cell.setOnLongClickListener {
            owner.selectedItems.add(item)
            owner.setMode(0)
            owner.updateSelectionButtons()
            true
        }
    }

    private fun onClick(item: ListItem2) {
        val activity = owner.activity as? MainActivity ?: return
        if (owner.isSelectionMode) {
            if (!owner.selectedItems.remove(item)) {
                owner.selectedItems.add(item)
            }
            notifyItemChanged(items.indexOf(item))
            owner.updateSelectionButtons()
        } else if (item is FolderItem) {
            val fragment = MyCollectionsFragment()
            val arguments = Bundle()
            arguments.putString("folderUUID", item.uuid)
            fragment.arguments = arguments
            activity.replaceFragmentAsync(fragment)
        } else {
            item.findObject(DbHelper.getRealm())?.let { activity.showItem(it) }
        }
    }

    companion object {
        @JvmStatic
        fun comparatorFor(sortType: Int): Comparator<ListItem2> = when (sortType) {
            1 -> CollectionComparator(18)
            2 -> CollectionComparator(17)
            else -> CollectionComparator(19)
        } as Comparator<ListItem2>
    }
}
