/*
 * Modifier element that puts its dispatcher on a TrackNode. Equality uses the identity of the
 * dispatcher, and update sets the dispatcher again and then invalidates the node.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

class SourceNodeElement(val source: ActionDispatcher2) : ModifierNodeElement<TrackNode>() {
    override fun create() = TrackNode().apply {
        dispatcher = source
    }

    override fun update(node: TrackNode) {
        node.dispatcher = source
        MetadataDecoder.invalidateNode(node)
    }

    override fun hashCode() = source.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceNodeElement) return false
        return source === other.source
    }
}
