package unnamed

/**
 * Modifier element that creates a [MapNode] and keeps its [ModifierSource] up to date.
 */
internal class MapNodeBinding(val mapStateSource: ModifierSource) : ComposeModifierNode() {

    /**
     * A new node starts out bound to this element's source.
     */
    override fun create() = MapNode(NodeLookup.scheduler).also {
        it.view = mapStateSource
    }

    override fun update(node: ModifierNode) {
        val mapNode = node as MapNode
        // Sources are compared by identity. A changed source refreshes an attached node, which
        // records the host's layout state seen then.
        if (mapNode.view !== mapStateSource) {
            mapNode.view = mapStateSource
            val host = mapNode.host
            if (host != null) {
                mapNode.lastLayoutState = host.layoutState
                mapNode.refresh()
            }
        }
    }

    /**
     * Equality uses source identity, so two bindings of the same source are equal. hashCode agrees
     * with this because it hashes that same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is MapNodeBinding) {
                if (mapStateSource === other.mapStateSource) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int = mapStateSource.hashCode()

}
