/*
 * Singleton modifier element: createState makes a new Cacheable, applyState only casts the node,
 * and equality is identity with a fixed hash.
 */
package unnamed

object StateSerializer : ComposeModifierNode() {
    public override fun createState(): ModifierNode {
        return Cacheable(0, null, 15)
    }

    public override fun applyState(modifierNode: ModifierNode) {
        val node = modifierNode as Cacheable
    }

    public override fun equals(other: Any?): Boolean {
        return other === this
    }

    public override fun hashCode(): Int {
        return 1739042953
    }
}
