package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelDeletedAt

suspend fun restoreDeletedObjects(
    fragment: MainActivity,
    input: List<ModelDeletedAt>
) {
    try {
        val ids = ArrayList<String>()
        val db = DbHelper.openRealm(fragment.application as GalileoApp)
        // Ids are read on the IO dispatcher, then the restore write runs.
        val name = withContext(Dispatchers.io) {
            db.readIds(input, ids)
        }
        db.write { it.restore(ids, input) }
        val restoredIds = ArrayList(input.map { it._id })
        // The UI callback runs through dispatch.
        fragment.dispatch { fragment.onObjectsRestored(name, restoredIds) }
    } catch (e: Exception) {
        // Any failure in reading, writing or dispatching shows this dialog.
        fragment.showErrorDialog("Error restoring object", e)
    }
}
