package unnamed

import globus.glmap.GLMapStorageFile
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The export archive (kind 1, the only one the code makes; in no file): the files of the folder
 * that holds the collections' databases (the app's files folder), but maps, backups and other
 * databases (ArchiveFileFilter), zipped into archive.zip in the folder files are shared from; null
 * when nothing was written.
 */
class ArchiveCreator(private val activity: BaseMapActivity, completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> GLMapStorageFile? {
    override suspend fun invoke(scope: CoroutineScope): GLMapStorageFile? {
        val dir = File(DbHelper.localConfig.path).parentFile ?: return null
        val file = FileUriHelper.createFile(StorageProvider.getFileStorage(activity), "archive", ".zip") ?: return null
        return if (ZipHelpers.writeZipFile(ZipHelpers.collectFiles(dir, dir, ArchiveFileFilter()), file)) file else null
    }
}
