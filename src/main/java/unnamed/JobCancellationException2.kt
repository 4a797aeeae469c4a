package unnamed

import java.util.concurrent.CancellationException

class JobCancellationException2(
    message: String?,
    cause: Throwable?,
    @field:Transient @JvmField val job: CancellableJob?
) : CancellationException(message), CopyableError<JobCancellationException2?> {

    init {
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is JobCancellationException2 && other.message == message &&
            (other.job ?: DetachedJob.instance) == (job ?: DetachedJob.instance) && other.cause == cause
    }

    override fun fillInStackTrace(): Throwable {
        // The stack trace is left empty and frames are never captured.
        setStackTrace(arrayOfNulls<StackTraceElement>(0))
        return this
    }

    override fun hashCode(): Int {
        // A null job hashes as DetachedJob.instance, matching equals.
        return (message!!.hashCode() * 31 + (job ?: DetachedJob.instance).hashCode()) * 31 + cause.hashCode()
    }

    override fun createCopy(): JobCancellationException2? = null

    override fun toString(): String = super.toString() + "; job=" + (job ?: DetachedJob.instance)
}
