package unnamed

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackItem
import com.garvobex.galileo.viewholders.RecyclerViewCell
import io.realm.kotlin.ext.query
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The rows of the collections screen (MyCollectionsFragment; the flows name it TrackListAdapter):
 * the folders, tracks and bookmarks of the screen's folder, each list followed on the database
 * by the first commit's collectors, and [items], the rows shown: those matching the query, in
 * [comparator]'s order (the fragment's filterItems builds them once nothing is loading). A tap on
 * a row opens a folder or shows the object on the map; while selecting it checks the row, and a
 * long press starts selecting.
 */
class ItemListAdapter(@JvmField val owner: MyCollectionsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val items = ArrayList<ListItem2>()
    @JvmField val folders = ArrayList<ListItem2>()
    @JvmField val tracks = ArrayList<ListItem2>()
    @JvmField val bookmarks = ArrayList<ListItem2>()

    /** How many followed lists have not had their first result yet (the flows' pendingLoads); 0 once loaded. */
    @JvmField var loadState = 0
    @JvmField var comparator: Comparator<ListItem2> = comparatorFor(AppSettings.INSTANCE.getCollectionsSortType())
    @JvmField var defaultFolderUuid: String? = AppSettings.INSTANCE.getDefaultFolderUuid()
    /** The jobs following the lists, cancelled when the rows are emptied. */
    @JvmField val jobs = ArrayList<Job>()

    /** The last result of a list followed whole (FolderTrackUpdater stage 3). */
    @JvmField var latestResults: List<*>? = null

    /**
     * Follows the folder's lists (again) and refilters the rows with query on each change: its
     * folders (FolderTrackUpdater stage 1, which also follows each folder's contents for its time
     * or distance), tracks (stage 2), bookmarks (BookmarkListCollector) and, inside a folder, the
     * folder itself for the title (stage 0).
     */
    fun filterItems(query: String) {
        clear()
        val activity = owner.activity as? MainActivity ?: return
        if (owner.view == null) {
            return
        }
        val realm = DbHelper.instance.realm ?: return
        val scope = owner.viewLifecycleOwner.lifecycleScope
        val folderUuid = owner.folderUuid
        val filter = if (folderUuid == null) "folderUuid == nil OR folderUuid == ''" else "folderUuid == $0"
        val args = if (folderUuid == null) emptyArray<Any?>() else arrayOf<Any?>(folderUuid)
        loadState = if (folderUuid == null) 3 else 4
        jobs.add(scope.launch(block = CollectFlowCoroutine(realm.query<ModelFolder>(filter, *args).find(), this, query, owner, null, 0)))
        jobs.add(scope.launch(block = CollectFlowCoroutine(realm.query<ModelTrack>(filter, *args).find(), this, query, owner, null, 1)))
        jobs.add(scope.launch {
            realm.query<ModelBookmark>(filter, *args).find().asFlow().collect(BookmarkListCollector(this@ItemListAdapter, query, owner, activity))
        })
        if (folderUuid == null) {
            owner.updateTitle(null)
            // The trash's row (the "deleted" folder, MyCollectionsFragment.filterItems) follows its records.
            jobs.add(scope.launch { DbHelper.getLocalRealm().query<ModelDeletedAt>().count().asFlow().collect { owner.filterItems(query) } })
        } else {
            jobs.add(scope.launch {
                realm.query<ModelFolder>("_id == $0", folderUuid).first().asFlow().collect(FolderTrackUpdater(this@ItemListAdapter, query, owner, 0))
            })
        }
    }

    /**
     * Sort type 0 by time, 1 by distance, 2 by name (the screen's tabs); kept in the settings. The
     * lists are followed again, as the folders' times or distances are followed only for their
     * sort type.
     */
    fun setFilter(sortType: Int) {
        AppSettings.setInt(AppSettings.collectionsSortType, AppSettings.INSTANCE, AppSettings.settingDescriptors[91], sortType)
        comparator = comparatorFor(sortType)
        filterItems(owner.query)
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

    /** Redraws the item's row when it is shown (a folder's time or distance has changed). */
    fun updateItem(item: ListItem2) {
        val index = items.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /** Follows the lists again (reload: rows anew) or only refilters the rows. */
    fun refresh(reload: Boolean) {
        if (reload) {
            filterItems(owner.query)
        } else {
            owner.filterItems(owner.query)
        }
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
        } else if (item is FolderItem && item.uuid == "deleted") {
            activity.replaceFragmentAsync(DeletedDataFragment())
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
