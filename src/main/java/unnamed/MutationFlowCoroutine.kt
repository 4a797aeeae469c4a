package unnamed

import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.FolderItem
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * A folder row's distance for sorting by distance: follows the bookmarks in the folder and below
 * it, read on the IO dispatcher (BookmarkDistanceCollector measures to the nearest one).
 */
class MutationFlowCoroutine(
    private val bookmarks: RealmResults<*>,
    private val folder: FolderItem,
    private val activity: MainActivity,
    private val adapter: ItemListAdapter,
    private val fragment: MyCollectionsFragment,
    private val key: String,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bookmarks.asFlow().flowOn(Dispatchers.IO).collect(BookmarkDistanceCollector(folder, activity, adapter, fragment, key))
    }
}
