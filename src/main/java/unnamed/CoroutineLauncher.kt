/*
 * Static wrappers over kotlinx.coroutines' launch and withContext for callers that pass defaults
 * through a bit mask. launch, launch$default and launchJob all work out the context and start mode
 * the same way and start block in scope. withContext, runIn and runInContext all switch to the
 * given context and return block's result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn
import kotlinx.coroutines.withContext as switchTo

/**
 * The renamer's name for kotlinx.coroutines' builders (BuildersKt): launch with its default mask, and
 * withContext under its several names. Open: R8 made it the base of a merged class.
 */
open class CoroutineLauncher {
    companion object {

        /** BuildersKt.launch$default: bit 1 of [mask] leaves out [context], bit 2 leaves out [start]. */
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: Any?,
            block: suspend CoroutineScope.() -> Any?,
            mask: Int
        ): Job {
            // Example: mask 1, or a null context, gives EmptyCoroutineContext, so the coroutine
            // runs with only the scope's own context.
            val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
            // Mask 2, or a null start, gives DEFAULT, which schedules the block at once. Mask 3
            // drops both the context and the start.
            val mode = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else startOf(start)
            // block is wrapped in a new lambda, so it runs with the launched coroutine's scope as
            // its receiver.
            return scope.launchIn(ctx, mode) { block() }
        }

        @JvmStatic
        fun `launch$default`(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: Any?,
            block: suspend CoroutineScope.() -> Any?,
            mask: Int
        ): Job = launch(scope, context, start, block, mask)

        @JvmStatic
        fun launchJob(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: Any?,
            block: suspend CoroutineScope.() -> Any?,
            mask: Int
        ): Job = launch(scope, context, start, block, mask)

        @JvmStatic
        suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            switchTo(context, block)

        @JvmStatic
        suspend fun runIn(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
            switchTo(context, block)

        @JvmStatic
        suspend fun runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
            switchTo(context, block)

        /**
         * Takes a CoroutineStart as is, or any enum whose name matches one. An unknown name makes
         * valueOf throw IllegalArgumentException, and a non-enum throws ClassCastException.
         */
        private fun startOf(start: Any): CoroutineStart =
            start as? CoroutineStart ?: CoroutineStart.valueOf((start as Enum<*>).name)
    }
}
