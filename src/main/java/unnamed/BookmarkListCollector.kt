/*
 * Keeps a bookmark list adapter in step with a live Realm query of bookmarks. The first result
 * rebuilds the adapter's full list of bookmarks and has the fragment refilter it. Later updates
 * either patch both the full list and the shown, sorted rows in place, or, past a size limit,
 * rebuild and refilter. Each new bookmark item is measured from the last known location, or from
 * the saved map center when there is none.
 */
package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.RealmItem
import globus.glmap.MapGeoPoint
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.types.RealmObject
import java.util.Collections
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collections screen's bookmarks (moved from BookmarkFlowCollector, its kinds 3 and above):
 * the first result fills the adapter's bookmarks, each with its distance, and the screen
 * refilters; later changes are applied row by row to the bookmarks and the rows shown (a large
 * change rebuilds the bookmarks and the screen refilters).
 */
class BookmarkListCollector(
    private val source: ItemListAdapter,
    private val scope: String,
    private val state: MyCollectionsFragment,
    private val target: MainActivity
) : FlowCollector<Any?> {
    /**
     * Each call handles one change of the query. The host activity must be a MainActivity before
     * either list is touched.
     */
    override suspend fun emit(value: Any?) {
        val update = value as ResultsChange<*>
        val accountEmail = this.scope
        val activity = this.target
        val kAdapter = this.source

        val builder = kAdapter
        val viewModel = kAdapter.owner
        // bookmarks holds every bookmark in query order, indexed like the Realm results; items
        // holds only the rows shown, those matching scope, sorted by the adapter's comparator.
        val currentList = kAdapter.bookmarks
        when (update) {
            is InitialResults -> {
                val db = update.list
                val hostActivity = viewModel.hostActivity as? MainActivity
                if (hostActivity != null) {
                    currentList.clear()
                    val iterator = db.iterator()
                    while (iterator.hasNext()) {
                        val track = iterator.next() as ModelBookmark
                        // The origin is read again for each bookmark, falling back to the saved
                        // map center when no location fix exists.
                        val p = (activity
                            .application as GalileoApp)
                            .locationService()
                            .lastLocation
                        val bookmarkItem = BookmarkItem(
                            track,
                            if (p != null) {
                                MapGeoPoint(p.location.latitude, p.location.longitude)
                            } else {
                                MapGeoPoint(
                                    AppSettings
                                        .getMapCenter()
                                )
                            }
                        )

                        currentList.add(bookmarkItem)
                    }
                }
                // This runs even when the host is gone, so on the first result the load counter
                // drops by one and the fragment refilters, even over a list that was not refilled.
                kAdapter.loadState--
                this.state.filterItems(accountEmail)
            }
            is UpdatedResults -> {
                val ranges = update
                val updateScope = update.list
                val filter = kAdapter.items
                val hostActivity = viewModel.hostActivity as? MainActivity

                if (hostActivity != null) {
                    // Realm gives deletion indices in the old list and insertion and change
                    // indices in the new one, so the three passes below run in this order.
                    val tc = ranges.changes
                    val updateLs = ranges.insertions
                    val deletions = ranges.deletions
                    // большой пакет изменений: список пересобирается целиком
                    if (tc.size + updateLs.size + deletions.size < 300) {
                        // Deletions go from the highest index down. With deletions [2, 5],
                        // removing 5 first leaves index 2 on the same bookmark, while removing 2
                        // first would shift the old 5 to 4. Only fewer than 300 indices in all
                        // take this path: 120 + 100 + 90 = 310 rebuilds instead.
                        for (i in deletions.size - 1 downTo 0) {
                            val index = deletions[i]
                            val trackItem: ListItem2 = currentList[index]
                            currentList.removeAt(index)
                            // A removed bookmark leaves the shown rows only if it was among them.
                            val indexOf = filter.indexOf(trackItem)
                            if (indexOf >= 0) {
                                filter.removeAt(indexOf)
                                builder.notifyItemRemoved(indexOf)
                            }
                        }
                        // Insertions run in ascending order, so each index lands where the new
                        // results have it: after inserting at 3, inserting at 7 matches the new
                        // list.
                        for (i1 in updateLs) {
                            val realmObject = updateScope.get(i1) as ModelBookmark
                            val startItm = (activity
                                .application as GalileoApp)
                                .locationService()
                                .lastLocation

                            val item2: ListItem2 = BookmarkItem(
                                realmObject,
                                if (startItm != null) {
                                    MapGeoPoint(startItm.location.latitude, startItm.location.longitude)
                                } else {
                                    MapGeoPoint(
                                        AppSettings
                                            .getMapCenter()
                                    )
                                }
                            )

                            currentList.add(i1, item2)
                            if (item2.matchesQuery(accountEmail)) {
                                // items must stay sorted by the comparator for this search. A miss
                                // returns -(insertion point) - 1, so -3 becomes position 2, and a
                                // hit inserts at the equal row's position.
                                val index = Collections.binarySearch(filter, item2, kAdapter.comparator)
                                val listIndex = if (index < 0) {
                                    -index - 1
                                } else {
                                    index
                                }
                                filter.add(listIndex, item2)
                                builder.notifyItemInserted(listIndex)
                            }
                        }
                        // Changed rows are refreshed in place from the Realm object, and their
                        // distance is recomputed; only a shown row is redrawn, at its existing
                        // position.
                        for (i1 in tc) {
                            val realmObject = updateScope.get(i1) as RealmObject
                            val changedItem: ListItem2 = currentList[i1]
                            changedItem.copyFrom(realmObject as RealmItem)
                            if (changedItem is BookmarkItem) {
                                val startItm = (hostActivity
                                    .application as GalileoApp)
                                    .locationService()
                                    .lastLocation
                                changedItem.distance = (if (startItm != null) {
                                    MapGeoPoint(startItm.location.latitude, startItm.location.longitude)
                                } else {
                                    MapGeoPoint(
                                        AppSettings
                                            .getMapCenter()
                                    )
                                }).distance(changedItem.latitude, changedItem.longitude)
                            }
                            val index = filter.indexOf(changedItem)
                            if (index >= 0) {
                                kAdapter.notifyItemChanged(index)
                            }
                        }
                        // The empty state is refreshed once, after all three passes.
                        viewModel.updateEmptyState()
                    } else {
                        // This rebuild sends no per-item notifications; the screen refilters
                        // afterwards and the empty state is refreshed.
                        currentList.clear()
                        // Each bookmark is re-created from the new results with a distance from
                        // the current origin, as on the first result.
                        val iterator = updateScope.iterator()
                        while (iterator.hasNext()) {
                            val track = iterator.next() as ModelBookmark
                            val p = (activity
                                .application as GalileoApp)
                                .locationService()
                                .lastLocation
                            currentList.add(
                                BookmarkItem(
                                    track,
                                    if (p != null) {
                                        MapGeoPoint(p.location.latitude, p.location.longitude)
                                    } else {
                                        MapGeoPoint(
                                            AppSettings
                                                .getMapCenter()
                                        )
                                    }
                                )
                            )
                        }
                        this.state.filterItems(accountEmail)
                        viewModel.updateEmptyState()
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
