/*
 * A pointer-input modifier element that creates a d06 node holding two keys and an event handler,
 * and on update copies them into an existing node. In equals the keys are compared by equality and
 * the handler by identity, so a new handler instance makes two elements unequal.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerInputElement(
    val key1: Any?,
    val key2: Any? = null,
    val eventHandler: PointerInputEventHandler,
) : mr3<d06>() {

    override fun c(): d06 {
        return d06(key1, key2, eventHandler)
    }

    override fun d(node: d06) {
        var keysChanged = false

        if (node.C != key1) {
            keysChanged = true
        }
        node.C = key1

        if (node.D != key2) {
            keysChanged = true
        }
        node.D = key2

        // The class check reads node.E before it is replaced, so a new handler of the same class
        // is installed without calling M0.
        val typeChanged = node.E::class != eventHandler::class

        if (typeChanged || keysChanged) {
            node.M0()
        }
        node.E = eventHandler
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerInputElement) return false

        if (key1 != other.key1 ||
            key2 != other.key2 ||
            eventHandler !== other.eventHandler
        ) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = key1?.hashCode() ?: 0
        result = 31 * result + (key2?.hashCode() ?: 0)
        result = 31 * 31 * result + eventHandler.hashCode()
        return result
    }
}
