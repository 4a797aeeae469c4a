package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelDeletedAt
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restoreDeletedObjects(
    fragment: MainActivity,
    input: List<ModelDeletedAt>
) {
    try {
        val ids = ArrayList<String>()
        val db = DbHelper.openRealm(fragment.application as GalileoApp)
        // Ids are read on the IO dispatcher, then the restore write runs.
        val name = withContext(Dispatchers.IO) {
            db.readIds(input, ids)
        }
        db.write { restore(ids, input) }
        val restoredIds = ArrayList(input.map { it._id })
        // The UI callback runs through dispatch.
        fragment.runOnUiThread { fragment.onObjectsRestored(name, restoredIds) }
    } catch (e: Exception) {
        // Any failure in reading, writing or dispatching shows this dialog.
        fragment.showErrorDialog("Error restoring object", e)
    }
}

/**
 * The records' trashed objects go back into the collections; the uuids of those found go to ids.
 * Gives the name of the first one restored (null when it has none).
 */
private fun Realm.readIds(input: List<ModelDeletedAt>, ids: ArrayList<String>): String? {
    val items = input.mapNotNull { MainActivity.trashedItem(it.findObject(this)) }
    DbHelper.withRealm {
        for (item in items) {
            item.copyItem(this@readIds, this)
        }
    }
    items.mapTo(ids) { it.uuid }
    return items.firstOrNull()?.name
}

/** The restored objects' copies (ids) and the records (input) leave the trash. */
private fun MutableRealm.restore(ids: List<String>, input: List<ModelDeletedAt>) {
    for (record in input) {
        if (record._id in ids) {
            MainActivity.trashedItem(record.findObject(this))?.deleteItem(this)
        }
        findLatest(record)?.let { delete(it) }
    }
}
