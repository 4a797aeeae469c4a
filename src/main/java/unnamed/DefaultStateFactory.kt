/*
 * Shared stateless factory: each call creates a fresh ViewStateImpl, applying state does nothing,
 * and equality is identity.
 */
package unnamed

internal object DefaultStateFactory : ModifierNodeParent<ViewStateImpl>() {

    override fun createState(): ViewStateImpl {
        return ViewStateImpl()
    }

    override fun applyState(state: ViewStateImpl) = Unit

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -1929324230
}
