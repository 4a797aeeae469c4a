/*
 * A Compose modifier element for ElementNode: create and update both push the current config and
 * force enabled to true.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

class NodeElement(
    val state: ElementConfig
)
: ModifierNodeElement<ElementNode>() {

    override fun create() = ElementNode().also {
        it.config = state
        it.enabled = true
    }

    override fun update(node: ElementNode) {
        node.also {
            it.config = state
            it.enabled = true
        }
    }

    /**
     * Equality depends only on state, so Compose skips update when a new element has an equal
     * state.
     */
    override fun equals(other: Any?): Boolean {
        if (other is NodeElement) {
            if (state == other.state) return true
        }
        return false
    }

    override fun hashCode(): Int {
        val h = HashCodes.combine(state.hashCode() * 31, 31, false)
        return true.hashCode() + h
    }
}
