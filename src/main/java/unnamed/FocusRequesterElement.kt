/*
 * Builds and updates a FocusRequesterTargetNode for one FocusRequester; equality and hash use only
 * that requester.
 */
package unnamed

internal class FocusRequesterElement(
    val focusRequester: FocusRequester,
) : ComposeModifierNode() {
    override fun create(): ModifierNodeBase {
       val node = FocusRequesterTargetNode()
       node.focusRequester = focusRequester
       return node
    }

    override fun update(node: ModifierNodeBase) {
        val target = node as FocusRequesterTargetNode
        // The node leaves the old requester's nodes before joining the new one's, so it is never
        // listed in both, even when the requester is unchanged.
        target.focusRequester.nodes.remove(target)
        target.focusRequester = focusRequester
        focusRequester.nodes.add(target)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusRequesterElement) return false
        if (focusRequester != other.focusRequester) return false
        return true
    }

    override fun hashCode(): Int = focusRequester.hashCode()

    override fun toString(): String = "FocusRequesterElement(focusRequester=$focusRequester)"
}
