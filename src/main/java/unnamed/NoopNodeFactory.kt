/*
 * Singleton node element whose nodes never need updating; it equals only itself and has a fixed
 * hash.
 */
package unnamed

internal object NoopNodeFactory : NodeElement<NoopNode>() {

    override fun create(): NoopNode = NoopNode()

    override fun update(node: NoopNode) {}

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -659549572
}
