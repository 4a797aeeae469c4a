package unnamed

import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class RequestSendCoroutine(
    private val observer: ResponseObserver,
    private val client: ApiClient,
) : suspend (PipelineScope, ClientResponse) -> Unit {

    override suspend fun invoke(context: PipelineScope, response: ClientResponse) {
        val content = response.content
        val pool = BufferPools.defaultPool
        // Both copies draw from one pool. ChannelCloser closes both when the split task ends, so
        // neither reader waits forever.
        val observedChannel = BufferChannel(true, pool, 8)
        val forwardedChannel = BufferChannel(true, pool, 8)
        // Copy the body into two channels: one goes on down the pipeline, one to the observer.
        response.launch(block = ContentSplitTask(content, observedChannel, forwardedChannel, null, 1))
            .invokeOnCompletion(ChannelCloser(observedChannel, forwardedChannel, 1))
        val forwardedResponse = wrapWithContent(response.call, forwardedChannel).response
        val observedResponse = wrapWithContent(response.call, observedChannel).response
        // The observer runs in the client's scope, so forwarding does not wait for it. It runs in the
        // element under the observer key when the context carries one, else in the default context.
        val observerContext = coroutineContext[CallContextKeys.observerKey] ?: DefaultObserverContext
        client.launch(observerContext, block = ObserverTask(observedResponse, observer, null, 23))
        context.proceedWith(forwardedResponse)
    }
}
