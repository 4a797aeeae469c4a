package unnamed

import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * mode selects the updater: modes 0 and 1 pass key before target with 1 or 2, and any other mode
 * uses the target-first constructor with 4.
 */
class CollectFlowCoroutine(
    private val source: RealmResults<*>,
    private val collector: ItemListAdapter,
    private val key: String,
    private val target: MyCollectionsFragment,
    completion: Any?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Takes target before key and always fixes mode to 2.
     */
    constructor(
        source: RealmResults<*>,
        collector: ItemListAdapter,
        target: MyCollectionsFragment,
        key: String,
        completion: Any?
    ) : this(source, collector, key, target, completion, 2)

    // The decompiled state machine (create, invoke, invokeSuspend with its label) is this suspend
    // body: the results' changes, produced on the IO dispatcher, go to the updater.
    override suspend fun invoke(scope: CoroutineScope) {
        val iv = source.asFlow()
        val iv2 = iv.flowOn(Dispatchers.IO)
        val gw = when (mode) {
            0 -> FolderTrackUpdater(collector, key, target, 1)
            1 -> FolderTrackUpdater(collector, key, target, 2)
            else -> FolderTrackUpdater(collector, target, key, 4)
        }
        iv2.collect(gw)
    }
}
