/*
 * Wraps a callback so c() builds a CallbackNode carrying it and d() puts it into an existing node;
 * equality compares the callback by reference, not by value.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class CallbackNodeElement2(
    val callback: Function1<*, *>
) : mr3() {

    override fun c(): gr3 =
        CallbackNode().apply { onChanged = callback }

    override fun d(node: gr3) {
        (node as CallbackNode).onChanged = callback
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackNodeElement2) return false
        return this.callback === other.callback
    }

    override fun hashCode(): Int = callback.hashCode()
}
