/*
 * A node element holding one ElementValue: create builds a ValueNode from it, update copies it in
 * and invalidates only on a change, and equality and hashing use the value alone.
 */
package unnamed

private class ValueNodeElement(val value: ElementValue) : NodeElement<ValueNode>() {
    override fun create(): ValueNode = ValueNode(value)
    override fun update(node: ValueNode) {
        if (value != node.value) { node.value = value; node.invalidate() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueNodeElement) return false
        return other.value == value
    }

    override fun hashCode(): Int = value.hashCode()
}
