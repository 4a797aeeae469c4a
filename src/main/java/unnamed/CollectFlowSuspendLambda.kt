package unnamed

import com.garvobex.galileo.models.FolderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Coroutine body that observes [query] on the IO dispatcher and hands every
 * emission to a [ResultsCollector] built from the remaining arguments.
 */
fun collectFlowBlock(
    query: RecordQuery,
    folder: FolderItem,
    owner: ResultsOwner,
    target: ResultsTarget,
    state: ResultsState,
    text: String,
    variant: Int,
): suspend CoroutineScope.() -> Unit = {
    (query as RecordQueryImpl).asFlow()
        .flowOn(Dispatchers.IO)
        .collect(ResultsCollector(folder, owner, target, state, text, variant))
}
