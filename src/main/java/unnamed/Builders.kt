package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async as asyncIn
import kotlinx.coroutines.withContext as switchTo

/**
 * kotlinx.coroutines.BuildersKt as compiled code calls it: launch$default and async$default with
 * their masks, and withContext with the caller's continuation passed in (the result is
 * COROUTINE_SUSPENDED while it runs).
 */
object Builders {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Any?,
               block: suspend CoroutineScope.() -> Any?, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, start, block, mask)

    /** Bit 1 of [mask] leaves out [context]. */
    @JvmStatic
    fun async(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Any?,
              mask: Int): Deferred<Any?> {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.asyncIn(ctx, CoroutineStart.DEFAULT) { block() }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?,
                    continuation: Continuation<Any?>): Any? {
        val call: suspend () -> Any? = { switchTo(context, block) }
        return (call as (Continuation<Any?>) -> Any?)(continuation)
    }
}
