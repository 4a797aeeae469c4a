/*
 * Three private suspend helpers: one awaits the scope's timer, one emits a VelocityVector through
 * EventSink with the default animation, and one sleeps the full duration before resuming a
 * continuation.
 */
package unnamed

private suspend fun delayedAction(
    scope: ActionSource,
    t: Long
) {
    scope
        .timer
        .await(t)
}

private suspend fun delayedDispatch(
    processorElement: EventSink,
    result: Long
) {
    EventSink
        .emit(
            processorElement,
            VelocityVector(result),
            AnimationDefaults.animation
        )
}

private suspend fun delayedResume(
    dispatcherImpl: ActionTarget,
    durationMillis: Long
) {
    Delays.delay(durationMillis - 8L)
    Delays.delay(8L)
    // When no continuation is stored, the safe call skips the resume.
    dispatcherImpl
        .continuation
        ?.resume(TimeValue(durationMillis))
}
