/*
 * A cancellation exception that carries its Job, marked transient so serialization skips it.
 */
package unnamed

import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobCancellationException(
    message: String?,
    @Transient val job: Job
) : CancellationException(message), CopyableThrowable<JobCancellationException> {
    /**
     * The copy keeps job, maps a null message to empty text and takes this exception as its cause.
     */
    override fun createCopy(): JobCancellationException {
        val move = JobCancellationException(message ?: "", job)
        move.initCause(this)
        return move
    }
}
