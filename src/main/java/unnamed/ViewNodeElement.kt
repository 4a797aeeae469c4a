/*
 * Builds and updates a modifier node that hosts an instance made by a factory and placed through a
 * PositionSource. On update, the node takes the new position, listener and factory and resets its
 * other settings to fixed values. It then rebuilds the instance only when something the instance
 * depends on has changed, and updates it in every case.
 */
package unnamed

class ViewNodeElement(
    val position: PositionSource,
    val listener: UpdateCallback,
    val factory: InstanceFactory,
) : ComposeModifierNode() {

    override fun create(): ModifierNode = ModifierNodeImpl(position, listener, factory)

    override fun update(node: ModifierNode) {
        node as ModifierNodeImpl
        val oldScale = node.scale
        val oldSize = node.size
        val oldCornerRadius = node.cornerRadius
        val oldUseDefaults = node.useDefaults
        val oldElevation = node.elevation
        val oldClippingEnabled = node.clippingEnabled
        val oldFactory = node.factory
        val oldView = node.view
        val oldDensity = node.density
        node.position = position
        // These settings always get the same fixed values, so any difference found below can only
        // come from the node's previous state.
        node.scale = Float.NaN
        node.useDefaults = true
        node.size = 9205357640488583168L
        node.cornerRadius = Float.NaN
        node.elevation = Float.NaN
        node.clippingEnabled = true
        node.listener = listener
        node.factory = factory
        val view = ViewNodes.requireView(node)
        val density = LayoutNodes.require(node).density
        // Because NaN differs from every value, the scale clause reduces to this: the old scale
        // was a number and the factory cannot update in place. For example, an old scale of 1.0
        // with such a factory forces a rebuild.
        if (node.instance != null) {
            // Rebuild the instance when a setting it cannot update in place has changed
            if ((!Float.NaN.isNaN() || !oldScale.isNaN()) && Float.NaN != oldScale && !factory.canUpdateInPlace() ||
                9205357640488583168L != oldSize ||
                !Dimensions.isSame(Float.NaN, oldCornerRadius) ||
                !Dimensions.isSame(Float.NaN, oldElevation) ||
                true != oldUseDefaults ||
                true != oldClippingEnabled ||
                factory != oldFactory ||
                view != oldView ||
                density != oldDensity
            ) {
                node.recreateInstance()
            }
        }
        node.updateInstance()
    }

    /**
     * An element equals only itself, even though hashCode is built from its fields.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        val result = HashMix.withBoolean(
            HashMixFloat.withFloat(
                HashMixFloat.withFloat(
                    HashMix.withLong(
                        HashMix.withBoolean(
                            HashMixFloat.withFloat(position.hashCode() * 961, 31, Float.NaN),
                            31,
                            true
                        ),
                        9205357640488583168L,
                        31
                    ),
                    31,
                    Float.NaN
                ),
                31,
                Float.NaN
            ),
            31,
            true
        )
        // The fixed values add the same amount every time, so the hash varies only with position,
        // listener and factory.
        val combined = (listener.hashCode() + result) * 31
        return factory.hashCode() + combined
    }
}
