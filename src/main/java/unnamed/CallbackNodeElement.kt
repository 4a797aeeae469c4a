/*
 * Compose modifier element that creates a CallbackNode and, on update, hands it the current
 * callback and refreshes it.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class CallbackNodeElement(val callback: (InputEvent) -> Unit) : ModifierNodeElement<CallbackNode>() {
    override fun create() = CallbackNode(CallbackState(), callback)

    override fun update(node: CallbackNode) {
        node.callback = callback
        node.refresh()
    }

    /**
     * Equality uses the callback's identity, so a new lambda instance makes elements unequal and
     * leads to update.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is CallbackNodeElement && this.callback === other.callback)

    override fun hashCode(): Int = callback.hashCode()
}
