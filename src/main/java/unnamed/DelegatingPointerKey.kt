package unnamed

import androidx.compose.ui.node.ModifierNodeElement

class DelegatingPointerKey(
    val source: NodeHolder
) : ModifierNodeElement<HeldNode>() {

    override fun create(): HeldNode = source.node

    /**
     * Equality is by identity, so even a key with the same source counts as changed.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = source.node.hashCode()

    // The holder's node is reused as is, so there is nothing to update
    override fun update(node: HeldNode) {
    }
}
