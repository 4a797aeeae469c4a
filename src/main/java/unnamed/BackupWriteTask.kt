/*
 * Writes a backup of the collections from the shared DbHelper's realm and returns whatever
 * DbHelper.createBackup yields for the application.
 */
package unnamed

import com.garvobex.galileo.GalileoApp
import kotlinx.coroutines.CoroutineScope

/** The collections' backup file, DbHelper.createBackup (moved from SuspendCaseLambda case 0). */
class BackupWriteTask(private val capturedValue: GalileoApp) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val db: DbHelper = DbHelper.instance
        val application = capturedValue
        return DbHelper.createBackup(application, db.getRealm())
    }
}
