package unnamed

import io.realm.kotlin.ext.asFlow
import io.realm.kotlin.types.RealmObject
import kotlinx.coroutines.CoroutineScope

/**
 * A details sheet's subscription (BottomDetailsSheet.refresh): the changes of its item, the first
 * one the initial state, go to the sheet's onItemChanged while the sheet's view lives.
 */
class ItemChangesTask(
    private val item: RealmObject,
    private val sheet: BottomDetailsSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        item.asFlow().collect { change -> sheet.onItemChanged(change) }
    }
}
