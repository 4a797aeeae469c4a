package unnamed

import com.garvobex.galileo.GalileoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The backup screen's "back up my collections": the collections database is copied into a
 * .gbackup2 file in the backups folder (DbHelper.createBackup) away from the main thread, then
 * onDone (the list's refresh) runs.
 */
class CreateBackupTask(private val app: GalileoApp, private val onDone: Runnable) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        withContext(Dispatchers.IO) {
            val db = DbHelper.instance
            DbHelper.createBackup(app, db.getRealm())
        }
        onDone.run()
        return Unit
    }
}
