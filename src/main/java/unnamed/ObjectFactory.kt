/*
 * A singleton node factory that makes a new FactoryNode on each call, ignores consumed nodes and
 * is equal only to itself.
 */
package unnamed

internal object ObjectFactory : ComposeModifierNode() {
    override fun createInstance(): ModifierNode = FactoryNode()
    override fun consume(n: ModifierNode) = Unit
    override fun equals(o: Any?): Boolean { return o === this }
    override fun hashCode(): Int { return 1019320052 }
}
