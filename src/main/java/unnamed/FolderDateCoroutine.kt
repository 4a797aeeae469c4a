package unnamed

import com.garvobex.galileo.models.FolderItem
import io.realm.kotlin.query.RealmScalarNullableQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * A folder row's time for sorting by time: follows the latest date of the bookmarks (variant 0,
 * the row's createdAt) or tracks (variant 1, updatedAt) in the folder and below it, read on the
 * IO dispatcher (BookmarkDistanceCollector updates the row).
 */
class FolderDateCoroutine(
    private val query: RealmScalarNullableQuery<*>,
    private val folder: FolderItem,
    private val adapter: ItemListAdapter,
    private val flag: BooleanFlag,
    private val fragment: MyCollectionsFragment,
    private val key: String,
    completion: Any?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        query.asFlow().flowOn(Dispatchers.IO).collect(BookmarkDistanceCollector(folder, adapter, flag, fragment, key, variant))
    }
}
