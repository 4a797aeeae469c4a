/*
 * Collects the changes of a Realm query over trash records and mirrors each one onto the trash
 * fragment's adapter. First, the fragment's deletedList is replaced with the latest results. Every
 * row is then built by fragment.createRow, with the trash realm held as payload passed in. The
 * toolbar is refreshed after each emission.
 */
package unnamed

import com.garvobex.galileo.models.ModelDeletedAt
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

/**
 * The trash screen's list (moved from GalileoFlowCollector, its branch 1): follows the trash
 * records of deleted_data.realm and keeps the screen's rows in step.
 */
class DeletedListCollector(
    val target: DeletedDataFragment,
    val payload: Realm
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val list = value as ResultsChange<*>
        val realm = payload
        val fragment = target
        fragment.deletedList = list.list as RealmResults<ModelDeletedAt>
        // An InitialResults rebuilds every row with one full notify; an UpdatedResults applies
        // deletions, insertions, then changes; any other type throws.
        if (list is InitialResults) {
            val adapter = fragment.adapter
            val source = list.list
            val created = mutableListOf<ListItem>()
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                created.add(fragment.createRow(realm, item as ModelDeletedAt))
            }
            adapter.items = ArrayList(created)
            adapter.notifyDataSetChanged()
        } else {
            if (list !is UpdatedResults) {
                throw NoWhenBranchMatchedException()
            }
            val data = list.list
            val indices = list
            val removedIndices = indices.deletions as IntArray
            // Realm reports deletions against the old list in ascending order. Reversing them
            // removes rows from the highest index down, so earlier removals don't shift later
            // ones: deletions [1, 3] remove row 3, then row 1.
            val removedIndicesList = if (removedIndices.isEmpty()) {
                emptyList<Int>()
            } else {
                val reversed = IntArray(removedIndices.size)
                for (i in removedIndices.indices) {
                    reversed[i] = removedIndices[i]
                }
                reversed.reverse()
                reversed.toList()
            }
            val removedSize = removedIndicesList.size
            for (idx in 0 until removedSize) {
                val removeAt = removedIndicesList[idx]
                fragment.adapter.removeAt(removeAt)
            }
            // Insertion indices refer to the new list, so the record is read from data. The row
            // index is clamped to the adapter size, so with 2 rows an insertion at 5 is placed at
            // 2.
            val insertions = (indices.insertions as IntArray).asList()
            for (insertIndex in insertions) {
                val rowIndex = Math.min(insertIndex, fragment.adapter.items.size)
                fragment.adapter.insertItem(
                    rowIndex,
                    fragment.createRow(realm, data[insertIndex] as ModelDeletedAt)
                )
            }
            // Change indices also refer to the new list. Each changed row is rebuilt from its
            // current record, replaced in place and notified on its own.
            val changes = indices.changes as IntArray
            var changeIndex = 0
            while (changeIndex < changes.size) {
                val rowIndex = changes[changeIndex]
                val adapter = fragment.adapter
                val row = fragment.createRow(realm, data[rowIndex] as ModelDeletedAt)
                adapter.items.set(rowIndex, row)
                adapter.notifyItemChanged(rowIndex)
                changeIndex++
            }
        }
        // Runs after both the initial and the updated branch, with animation.
        fragment.updateToolbar(true)
    }
}
