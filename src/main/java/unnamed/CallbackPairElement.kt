/*
 * Holds two optional callbacks and copies them onto a new CallbackPairNode in c() or onto an
 * existing one in d(); equality compares each callback by reference.
 */
package unnamed

private class CallbackPairElement(
    val leftCallback: ((Any?) -> Unit)?,
    val rightCallback: ((Any?) -> Unit)?
) : mr3<CallbackPairNode>() {
    override fun c(): CallbackPairNode {
        return CallbackPairNode().also {
            it.leftCallback = leftCallback
            it.rightCallback = rightCallback
        }
    }

    override fun d(node: CallbackPairNode) {
        node.leftCallback = leftCallback
        node.rightCallback = rightCallback
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackPairElement) return false

        if (leftCallback !== other.leftCallback) return false
        return rightCallback === other.rightCallback
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null callback, so elements lacking callbacks
        // still hash consistently.
        var result = leftCallback.hashCode()
        result = 31 * result + rightCallback.hashCode()
        return result
    }
}
