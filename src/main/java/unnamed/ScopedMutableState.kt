/*
 * Delegates the ItemCollector members to state and supplies the coroutineContext that StateHolder
 * declares.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class ScopedMutableState(state: ItemCollector, override val coroutineContext: CoroutineContext) : StateHolder, ItemCollector by state {

    /** Suspends until the coroutine is cancelled, then runs [body]. */
    override suspend fun runLocked(body: () -> Unit) {
        try {
            // An empty block never resumes, so body runs only once cancellation throws out.
            suspendCancellableCoroutine<Nothing> { }
        } finally {
            body()
        }
    }
}
