/*
 * Suspend block that moves an AnimationController toward targetValue. A new target resets the
 * animation and retargets the transition from play time zero; an unchanged target clears the
 * pending job and returns early if the current value already matches. It then applies the
 * fraction, awaits a frame and finishes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValueAnimationLambda(
    private val targetValue: Any?,
    private val currentTarget: Any?,
    private val controller: AnimationController,
    private val transition: Pair3<Any?>,
    private val fraction: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (targetValue != currentTarget) {
            controller.resetAnimation()
        } else {
            controller.pendingJob = null
            if (controller.currentValueState.value == targetValue) {
                return
            }
        }
        val sameTarget = targetValue == currentTarget
        if (!sameTarget) {
            transition.setTarget(targetValue)
            transition.setPlayTime(0L)
            controller.targetValueState.value = targetValue
            transition.setFraction(fraction)
        }
        controller.setFraction(fraction)
        // A running animator gets a SuspendTaskRunner launched in the caller's scope; otherwise
        // the frame time is set to Long.MIN_VALUE.
        if (controller.animator.isRunning) {
            scope.launch(block = SuspendTaskRunner(controller, null, 15))
        } else {
            controller.lastFrameTime = Long.MIN_VALUE
        }
        controller.awaitFrame()
        controller.finish()
    }
}
