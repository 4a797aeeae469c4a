/*
 * A modifier element creates a ContentSizeNode and copies owner, key and factory onto it, both at
 * creation and on each update. Equality and hashCode use the same three fields, so Compose keeps
 * an existing node when they match and calls update when they differ.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class ConnectionKey<S>(
    val owner: DeferredAnimation?,
    val key: ObservableState,
    val factory: ContentScope
) : ModifierNodeElement<ContentSizeNode>() {

    override fun create(): ContentSizeNode {
        return ContentSizeNode().apply {
            animation = owner
            state = key
            scope = factory
            lastSize = -9223372034707292160L  // both packed Int halves set to Int.MIN_VALUE
        }
    }

    /**
     * lastSize is not touched here, so a size already stored on the node survives changes to the
     * other three fields.
     */
    override fun update(node: ContentSizeNode) {
        node.animation = owner
        node.state = key
        node.scope = factory
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ConnectionKey<*>) return false

        return other.owner == owner &&
                other.key == key &&
                other.factory == factory
    }

    override fun hashCode(): Int {
        return ((owner?.hashCode() ?: 0) + factory.hashCode() * 31) * 31 +
                key.hashCode()
    }
}
