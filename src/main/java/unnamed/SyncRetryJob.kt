/*
 * Launches a SessionTask job, then waits on the connection for a Boolean result. If the job has
 * already finished, any pending item is reported as ActionArgOk or ActionArg. Otherwise the job is
 * joined and, when connected, a SendItem is emitted followed by its ActionArgOk. pendingItem is
 * cleared on every path.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.syncRetryJob(
    connection: PausableDensity,
    timeoutMs: Long,
    handler: NodeSource,
    session: BackupViewModel
) {
    val job = launch(block = SessionTask(session, timeoutMs, handler, null, 0) as suspend CoroutineScope.() -> Unit)
    val connected = connection.waitForPause() as Boolean
    if (!job.isActive) {
        session.pendingItem?.let { item ->
            val action = if (connected) ActionArgOk(item) else ActionArg(item)
            handler.emit(action)
        }
        session.pendingItem = null
        return
    }

    DecoderSupport.joinJob(job)

    if (connected) {
        val item = SendItem(timeoutMs)
        val ok = ActionArgOk(item)
        handler.emit(item)
        handler.emit(ok)
        session.pendingItem = null
    } else {
        session.pendingItem = null
    }
}
