/*
 * Creates and updates a `FragmentNode` from four values: a fragment holder, an owner, a state and
 * callbacks. On update, the node's old holder is cleared first and the new holder is then linked
 * both ways. The holder's attachment then follows whether the node is attached. `equals` compares
 * all four values by identity and `hashCode` combines them, so a factory built from the same
 * instances counts as unchanged.
 */
package unnamed

internal class FragmentNodeFactory(
    val fragment: FragmentHolder,
    val owner: DualStepCoroutine,
    val state: FragmentState,
    val callbacks: FragmentCallbacks
) : ComposeModifierNode() {

    override fun createNode(): ModifierNode {
        return FragmentNode(fragment, owner, state, callbacks)
    }

    override fun updateNode(node: ModifierNode) {
        val currentNode = node as FragmentNode
        currentNode.holder.node = null
        currentNode.holder = fragment
        fragment.node = currentNode
        fragment.attachment = if (currentNode.isAttached) AttachmentState.Attached else AttachmentState.Detached
        currentNode.owner = owner
        currentNode.state = state
        currentNode.callbacks = callbacks
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentNodeFactory) return false
        return this.fragment === other.fragment &&
                this.owner === other.owner &&
                this.state === other.state &&
                this.callbacks === other.callbacks
    }

    override fun hashCode(): Int {
        var result = fragment.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + callbacks.hashCode()
        return result
    }
}
