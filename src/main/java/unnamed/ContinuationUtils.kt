package unnamed

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted as interceptedBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn as flowOnContext

/**
 * The renamer's name for coroutine plumbing that compiled code calls: the intercepted continuation,
 * Flow.flowOn, the context's Job, and a warning log.
 */
object ContinuationUtils {
    @JvmStatic fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.interceptedBy()

    @JvmStatic fun <T> flowOn(flow: Flow<T>, context: CoroutineContext): Flow<T> = flow.flowOnContext(context)

    /** The Job of [context]; a context without one is an error (as Job(context) reads it). */
    @JvmStatic fun requireJob(context: CoroutineContext): Job =
        context[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")

    /**
     * kotlin.Result boxed, as a continuation whose value is a Result<T> is resumed with it (Java
     * cannot box one itself): a failure when [error] is set, else a success with [value].
     */
    @JvmStatic fun resultOf(value: Any?, error: Throwable?): Any =
        if (error != null) Result.failure<Any?>(error) else Result.success(value)

    /** A boxed kotlin.Result's failure, or null for a success. */
    @JvmStatic fun errorOf(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

    /** A boxed kotlin.Result's value (null for a failure). */
    @JvmStatic fun valueOf(result: Any?): Any? = (result as Result<*>).getOrNull()

    @JvmStatic fun logWarning(tag: String, message: String) {
        Log.w(tag, message)
    }
}
