/*
 * Suspending helpers that move transition or offset state to a target. runPairAction animates
 * there, runStateAction resets timing and sets the target directly, and runOffsetAction drags to
 * the target's anchor and then records the target as both current and settled.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

internal suspend fun runPairAction(transition: Pair3, state: SeekState, target: Any?) {
    // coroutineScope waits for the animation and anything launched in its scope before
    // finishTransition runs; if the animation is cancelled, finishTransition is skipped.
    coroutineScope {
        state.animateToTarget(this, target, transition)
    }
    transition.finishTransition()
}

internal suspend fun runStateAction(transition: Pair3, state: SeekState, target: Any) {
    state.endAnimations()
    val targetState = state.targetState
    state.lastFrameTime = Long.MIN_VALUE
    state.setFraction(0.0f)
    // targetState was read before being overwritten, so this compares against the previous target.
    // Only a target that matches neither the current state nor the previous target gives -3.0f,
    // the one case that runs the animations again.
    val fraction =
        if (target == state.currentState.getValue()) {
            -4.0f
        } else if (target == targetState.getValue()) {
            -5.0f
        } else {
            -3.0f
        }
    transition.updateTarget(target)
    transition.setPlayTime(0L)
    targetState.setValue(target)
    state.setFraction(0.0f)
    state.setCurrent(target)
    transition.resetFraction(fraction)
    if (fraction == -3.0f) {
        state.runAnimations()
    }
    transition.finishTransition()
}

internal suspend fun runOffsetAction(state: OffsetState, target: Any?, block: suspend (Any?, Any?, Any?) -> Unit) {
    state.dragTarget.setValue(target)
    RestartableRunner.run({ state.dragInputs() }) { inputs ->
        state.drag(block, inputs)
    }
    // The anchor position is looked up after the drag finishes, and the velocity passed on is its
    // value at that moment.
    val offset = state.anchors().positionOf(target)
    state.dragScope.dragTo(offset, state.velocity.floatValue())
    state.currentValue.setValue(target)
    state.settledValue.setValue(target)
}
