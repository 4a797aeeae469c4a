/*
 * Runs a callback block as a channel flow and, once the block returns, reports through
 * Logger2.fail if the block left the output channel open.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

class CallbackChannelFlow<T>(
    val block: Function2<Any?, Any?, Any?>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : SyncSessionHandle<T>(block, context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: CoroutineTarget) {
        super.collectTo(scope)
        if (!scope.channel.isClosed()) {
            Logger2.fail("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

    /**
     * A change of context, capacity or overflow yields a new flow over the same block, so the copy
     * keeps the open-channel check.
     */
    override fun withContextAndCapacity(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowBase<T> =
        CallbackChannelFlow(block, context, capacity, onBufferOverflow)

}
