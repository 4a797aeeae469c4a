package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The data backup screen's "back up my collections" (kind 8, the only one the code makes): the
 * backup file is written away from the main thread (BackupWriteTask), then onDone (the list's
 * refresh) runs.
 */
class DownloadFilesSafOp(
    private val activity: MainActivity,
    private val app: GalileoApp,
    private val onDone: () -> Unit,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        withContext(Dispatchers.IO, BackupWriteTask(app))
        onDone()
        return Unit
    }
}
