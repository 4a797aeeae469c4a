package unnamed

import java.util.concurrent.CancellationException

/**
 * job is marked transient, so Java serialization leaves it out.
 */
class JobCancellationException(
    message: String?,
    @Transient val job: ContextHolder2
) : CancellationException(message), CopyableException {
    /**
     * The copy keeps the job and the message, with null turned into an empty string, and records
     * this exception as its cause.
     */
    override fun copyException(): Throwable {
        val move = JobCancellationException(message ?: "", job)
        move.initCause(this)
        return move
    }
}
