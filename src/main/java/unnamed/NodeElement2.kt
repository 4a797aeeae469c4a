/*
 * A Compose modifier element that wraps a NodeImpl around an instance the factory builds from
 * source; two elements are equal when their source and factory are equal.
 */
package unnamed

class NodeElement2(
    val source: NodeSource,
    val factory: NodeFactory
) : ComposeModifierNode() {

    override fun create(): ModifierNode {
        val node = factory.createInstance(source)

        val element = NodeImpl()
        element.nodeInstance = node
        element.attachInstance(node)
        return element
    }

    override fun update(modifierNode: ModifierNode) {
        val node = modifierNode as NodeImpl

        val instance = factory.createInstance(source)
        // A fresh instance is made and the old one detached before the new one is attached, so the
        // node holds one instance at a time.
        node.detachInstance(node.nodeInstance)

        node.nodeInstance = instance
        node.attachInstance(instance)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement2) return false

        if (source != other.source) return false
        return factory == other.factory
    }

    override fun hashCode(): Int {
        var n = source.hashCode() * 31
        n += factory.hashCode()
        return n
    }
}
