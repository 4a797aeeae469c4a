/*
 * Drives value toward zero one frame at a time on the coroutine's frame clock, passing beforeFrame
 * to each frame step and calling afterFrame after each frame. The duration scale comes from the
 * coroutine context and defaults to 1. isAnimating guards against overlapping runs, and the
 * finally block resets the frame time, velocity and flag even when the coroutine is cancelled.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class SettleToZeroAnimator(masterMutatePriority: Callback) {

    @JvmField
    var value: Float = 0f

    @JvmField
    var _velocityVector: AnimationValue = ZERO_VALUE

    @JvmField
    val mutatorMutex: BoundSpec = masterMutatePriority.bind(ListUtils.converter)

    @JvmField
    var isAnimating = false

    @JvmField
    var lastFrameTimeNanos: Long = Long.MIN_VALUE

    suspend fun animateToZero(beforeFrame: BeforeFrameAction, afterFrame: AfterFrameAction) {
        // A second call while one is running is rejected rather than interleaved.
        if (isAnimating) {
            RuntimeChecks.illegalState("animateToZero called while previous animation is running")
        }
        val durationScale = (coroutineContext[TypeSystemContext.key] as ScaleElement?)?.scaleFactor() ?: 1.0f
        isAnimating = true
        try {
            // Step frame by frame until the value is near zero; a zero duration scale stops after one frame
            do {
                if (abs(value) < 0.01f) {
                    break
                }
                FrameClocks.frameClock(coroutineContext).awaitFrame(ZeroingFrameStep(this, durationScale, beforeFrame))
                afterFrame.invoke()
            } while (durationScale != 0f)

            // An exactly zero value needs no final frame.
            if (abs(value) == 0f) {
                return
            }
            // One more frame for whatever is left
            FrameClocks.frameClock(coroutineContext).awaitFrame(SnapFrameStep(this, beforeFrame, 21))
            afterFrame.invoke()
        } finally {
            lastFrameTimeNanos = Long.MIN_VALUE
            _velocityVector = ZERO_VALUE
            isAnimating = false
        }
    }

    companion object {
        @JvmField
        val ZERO_VALUE = AnimationValue(0F)
    }
}
