/*
 * Moves a list scroll state to a given index inside a scroll transaction at default priority. A
 * running animation is cancelled when the position really changes, and the layout node is asked to
 * update.
 */
package unnamed

internal suspend fun LayoutCoordinator.updateLayoutOnOwner(value: Int) {
    val owner = this.scrollHandle.state
    owner.scroll(ScrollPriority.Default) {
        applyLayoutValue(owner, value, 0)
    }
}

private fun applyLayoutValue(
    state: ListScrollState,
    index: Int,
    offset: Int
) {
    val position = state.position
    // A call with the same index and offset leaves the running animation untouched; the position
    // is still rewritten either way.
    if ((position.second as IntHolder).intValue() != index ||
        (position.third as IntHolder).intValue() != offset
    ) {
        val animation = state.animation
        animation.cancel()
        animation.pending = null
    }
    position.update(index, offset)
    position.fourth = null
    val layoutNode = state.layoutNode
    layoutNode?.k()
}

internal suspend fun applyOffsetAndNotify(
    target: ValueTarget,
    value: Int
) {
    deliverValue(target, value)
}
