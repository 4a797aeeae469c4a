/*
 * Picks a target from the velocity along the orientation axis, then writes it into output on that
 * axis only, copying the other component from the previous value through VelocityValue.copy.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

suspend fun AnchorSet.animateOffset(
    owner: ScopeReceiver,
    output: LongHolder,
    initialVelocity: Long
) {
    val previous = output.value
    // Only the velocity component along orientation is used, and it passes through applyDirection
    // before behavior.produce sees it.
    val velocity = applyDirection(
        if (orientation == Orientation.Horizontal) {
            VelocityValue.getX(initialVelocity)
        } else {
            VelocityValue.getY(initialVelocity)
        }
    )

    val targetIndex = behavior.produce(ScopeBinding(this, owner, 1), velocity)
    val targetValue = applyDirection(targetIndex.toFloat())
    output.value = if (orientation == Orientation.Horizontal) {
        VelocityValue.copy(previous, 2, targetValue, 0f)
    } else {
        VelocityValue.copy(previous, 1, 0f, targetValue)
    }
}
