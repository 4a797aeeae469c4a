/*
 * A cancellation exception tied to an optional job, with equality by value over message, job and
 * cause; a null job counts as NonCancellable in equals, hashCode and toString. It records no stack
 * trace, and createCopy returns null, so no copy is offered.
 */
package unnamed

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobCancellationException2(
    message: String?,
    cause: Throwable?,
    @field:Transient @JvmField val job: Job?
) : CancellationException(message), CopyableThrowable<JobCancellationException2> {

    init {
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is JobCancellationException2 && other.message == message &&
            (other.job ?: NonCancellable) == (job ?: NonCancellable) && other.cause == cause
    }

    /**
     * Leaves the stack trace empty, so creating one skips the cost of walking the stack.
     */
    override fun fillInStackTrace(): Throwable {
        setStackTrace(arrayOfNulls<StackTraceElement>(0))
        return this
    }

    override fun hashCode(): Int {
        // A null job hashes as NonCancellable, matching equals.
        return (message.hashCode() * 31 + (job ?: NonCancellable).hashCode()) * 31 + cause.hashCode()
    }

    override fun createCopy(): JobCancellationException2? = null

    override fun toString(): String = super.toString() + "; job=" + (job ?: NonCancellable)
}
