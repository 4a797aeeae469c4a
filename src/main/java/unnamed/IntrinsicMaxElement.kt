/*
 * Creates and updates an IntrinsicNode with IntrinsicMode.Max and width coercion on. The element
 * has no fields, so every instance equals every other and they all share one hash. Update writes
 * those same two settings again.
 */
package unnamed

private class IntrinsicMaxElement : NodeElement<IntrinsicNode>() {
    override fun create(): IntrinsicNode {
        val node = IntrinsicNode()
        node.direction = IntrinsicMode.Max
        node.widthCoercion = true
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is IntrinsicMaxElement
    }

    override fun update(versionHint: IntrinsicNode) {
        val node = versionHint
        node.direction = IntrinsicMode.Max
        node.widthCoercion = true
    }

    override fun hashCode(): Int {
        return 31 * IntrinsicMode.Max.hashCode() + true.hashCode()
    }
}
