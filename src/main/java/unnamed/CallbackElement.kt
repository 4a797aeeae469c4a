/*
 * Builds a MapNode that holds a callback and swaps in the new callback on update. Two elements are
 * equal only when they hold the very same callback instance.
 */
package unnamed

private class CallbackElement(val callback: () -> Unit) :
    NodeElement<MapNode>() {
    override fun create() = MapNode(callback)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallbackElement) {
            return false
        }
        return callback === other.callback
    }

    override fun update(versionHint: MapNode) {
        versionHint.callback = callback
    }

    override fun hashCode() = callback.hashCode()
}
