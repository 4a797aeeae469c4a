/*
 * Runs an endless pointer-input loop in which each pass runs FlingBlock2 with a fresh tracker
 * inside one pointer-event scope, then passes the tracker's axis velocity to the scroll state and
 * clears the flinging flag.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class FlingPointerHandler(
    @JvmField val isFlinging: ValueState,
    @JvmField val scrollState: FloatCell,
    @JvmField val flingSpec: DragSettings
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        while (true) {
            // A new tracker on each pass keeps samples from one gesture out of the next.
            val tracker = FlingSpec(27)
            awaitPointerEventScope(FlingBlock2(isFlinging, scrollState, flingSpec, tracker, null))
            // Hand the release velocity, scaled down by 1000, to the scroll state and clear the fling flag
            val velocity = VelocityUnpacking.axisValue(
                tracker.calculateVelocity(VelocityPacking.pack(Float.MAX_VALUE, Float.MAX_VALUE))
            ) / 1000.0f
            scrollState.update(velocity)
            isFlinging.setValue(false)
        }
    }
}
