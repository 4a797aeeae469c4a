/*
 * Restores the collections from a backup archive at a content Uri, as a suspend step that returns
 * a Result. The archive is unzipped into the temp folder, and the realm file it holds is migrated
 * and opened. ReplaceCollectionsWrite then copies it into the app database, and the temp folder is
 * removed. Finally the track recorder's cache is emptied and its byte count reset to zero.
 */
package unnamed

import android.net.Uri
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/**
 * A collections backup (.gbackup2) replaces the collections: unpacked, migrated and copied into the
 * database (moved from SuspendTask2 case 4); a failure is the result.
 */
class BackupRestoreTask(private val scope: GalileoApp, private val callback: Uri) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(coroutineScope: CoroutineScope): Result<Unit> {
        val galileoApp = scope
        val uri = callback
        var restoreResult = Result.success(Unit)
        try {
            val backupDir = StorageProvider.getTempDir(galileoApp)
            val backupStream = galileoApp.contentResolver.openInputStream(uri)
            if (backupStream == null) {
                // Nothing has been unpacked yet at this point, so there is nothing to clean up.
                return Result.failure(RuntimeException("Failed to open file"))
            }
            ZipHelpers.extractZip(backupDir, backupStream)
            val config = DbHelper.createDataConfig(backupDir.absolutePath + "/BackupStore")
            Common.migrateLocalRealm(config.path)
            val realmQueryable = Realm.open(config)
            try {
                DbHelper.withRealm(ReplaceCollectionsWrite(realmQueryable))
            } finally {
                realmQueryable.close()
                FileSecurity.deleteRecursively(backupDir)
            }
            val trackDataCache = galileoApp.trackRecorder
            trackDataCache.cache.clear()
            trackDataCache.currentBytes = 0
        } catch (e2: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; every other error becomes the
            // failed result.
            throw e2
        } catch (th2: Throwable) {
            restoreResult = Result.failure(th2)
        }
        return restoreResult
    }
}
