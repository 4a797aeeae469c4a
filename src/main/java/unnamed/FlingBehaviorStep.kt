/*
 * Suspend step that runs the controller's resolved fling behavior at initialVelocity inside a
 * ScrollScope. It stores the fling's returned value in floatRef.
 */
package unnamed

import androidx.compose.material3.internal.colorUtil.Frame
import androidx.compose.foundation.gestures.ScrollScope

class FlingBehaviorStep(
    val state: ScrollController,
    val floatRef: FloatHolder,
    val initialVelocity: Float
) : suspend (Frame, DragDelta) -> Unit {
    override suspend fun invoke(frame: Frame, delta: DragDelta) {
        val scope = ScrollScope(state, frame, 0)
        floatRef.value = state.resolvedFlingBehavior.performFling(scope, initialVelocity)
    }
}
