/*
 * A modifier element wraps a ViewActionHandler in a CallbackWrapper node, and two elements are
 * equal only when they hold the very same listener instance.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class ListenerBinding(private val listener: ViewActionHandler) : ModifierNodeElement<CallbackWrapper>() {
    override fun create(): CallbackWrapper {
        return CallbackWrapper(listener)
    }

    override fun update(node: CallbackWrapper) {
        node.callback = listener
        // When the element changes, the new listener is called once with the node's current value,
        // but only if the node is attached.
        if (node.isAttached) {
            listener.invoke(node.currentValue)
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ListenerBinding &&
                this.listener === other.listener
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }
}
