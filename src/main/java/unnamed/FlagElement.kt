/*
 * Compose modifier element that carries a Key and an enabled flag into a FlagNode, setting both
 * fields on create and again on every update.
 */
package unnamed

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.node.ModifierNodeElement

private class FlagElement(
    private val key: Key,
    private val enabled: Boolean
) : ModifierNodeElement<FlagNode>() {

    override fun create(): FlagNode {
        return FlagNode().also {
            it.key = key
            it.enabled = enabled
        }
    }

    override fun update(node: FlagNode) {
        node.key = key
        node.enabled = enabled
    }

    /**
     * Equality compares key and enabled so Compose can skip update when neither has changed;
     * hashCode mixes the same two fields, so equal elements hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? FlagElement ?: return false
        return key == otherElement.key && enabled == otherElement.enabled
    }

    override fun hashCode(): Int {
        return key.hashCode() * 31 + enabled.hashCode()
    }
}
