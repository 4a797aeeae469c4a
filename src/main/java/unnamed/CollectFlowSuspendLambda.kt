package unnamed

import com.garvobex.galileo.models.FolderItem
import io.realm.kotlin.query.RealmScalarNullableQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Coroutine body that observes [query] on the IO dispatcher and hands every
 * emission to a [BookmarkDistanceCollector] built from the remaining arguments.
 */
fun collectFlowBlock(
    query: RealmScalarNullableQuery<*>,
    folder: FolderItem,
    owner: ItemListAdapter,
    target: BooleanFlag,
    state: MyCollectionsFragment,
    text: String,
    variant: Int,
): suspend CoroutineScope.() -> Unit = {
    query.asFlow()
        .flowOn(Dispatchers.IO)
        .collect(BookmarkDistanceCollector(folder, owner, target, state, text, variant))
}
