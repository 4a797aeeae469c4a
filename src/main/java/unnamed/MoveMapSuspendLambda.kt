/*
 * Asks the source's event sink to dispatch the request's dispatcher under a timeout of timeoutMs,
 * then reads the result's status.
 */
package unnamed

suspend fun moveMapSuspend(source: MoveMapSource, timeoutMs: Long, request: MoveMapRequest) {
    val eventSink = source.eventSink
    val timeout = MoveMapTimeout(timeoutMs)
    val dispatcher = request.dispatcher
    val result = eventSink.dispatch(timeout, dispatcher)
    val status: MoveMapStatus = result.status
}
