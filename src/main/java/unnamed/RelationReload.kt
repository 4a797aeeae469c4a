package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The relation page's data read again (the map downloads ended: its lines may come from the new
 * maps): the charts are built off the main thread, then the page shows them.
 */
class RelationReload(private val controller: RelationDetailsController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val relation = controller.model.relation
        controller.model = withContext(Dispatchers.Default) { RelationChartsLoad(relation).invoke() }
        controller.refresh()
    }
}

/** A tapped map relation's page: its charts are built off the main thread, then the map shows it. */
class RelationOpen(private val fragment: MapBaseFragment, private val relation: globus.glmap.GLMapRelation, private val flags: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showDetails(withContext(Dispatchers.Default) { RelationChartsLoad(relation).invoke() }, flags, true)
    }
}
