/*
 * Runs one map move animation toward target. It stores the converted vector, marks the sink as
 * moving and loading, animates a snapshot of the view state with a copied vector, and reports
 * whether the move stopped at a bound or finished.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException

suspend fun suspendMapLoad(sink: EventSink, target: Any?, source: MapSource, startTime: Long): MoveMapResult {
    try {
        sink.viewState.vector = sink.typeConverter.convertToVector.invoke(target) as FloatSequence
        sink.movingState.setValue(source.targetValue)
        sink.isLoading.setValue(true)
        val viewState = sink.viewState
        val value = viewState.valueState.getValue()
        val value2 = ListUtils.copy(viewState.vector)
        val value3 = viewState.lastFrameTime
        val value4 = viewState.running
        val moveMapState = MapMoveState(viewState.typeConverter, value, value2, value3, Long.MIN_VALUE, value4)
        val flag = BooleanFlag()
        FlowUtils.animate(moveMapState, source, startTime, DispatchLambda(sink, moveMapState, flag, 1))
        // The flag is handed to the callback given to animate; if it is enabled afterwards, the
        // move reports BoundReached, otherwise Finished.
        val status = if (flag.enabled) MoveMapStatus.BoundReached else MoveMapStatus.Finished
        sink.moveMapFinished()
        return MoveMapResult(moveMapState, status)
    } catch (e: CancellationException) {
        sink.moveMapFinished()
        throw e
    }
}
