/*
 * Modifier element that creates and updates a TrackingNode bound to a SuspendSource. update
 * unlinks the old tracker only if it still points at this node, switches the node to the new
 * tracker, and while the node is attached links that tracker back to it with a fresh callback and
 * state. Elements are equal when they hold the same tracker instance, and hashCode matches that.
 */
package unnamed

internal class TrackingNodeElement(@JvmField val tracker: SuspendSource) :
    ComposeModifierNode() {
    override fun create(): UiModifierNode {
        return TrackingNode(MathUtils3.DEFAULT, tracker)
    }

    override fun update(node: UiModifierNode) {
        node as TrackingNode
        node.config = MathUtils3.DEFAULT
        val currentTracker = node.tracker
        if (currentTracker.source === node) {
            currentTracker.source = null
            currentTracker.state = null
            currentTracker.lift = CategoryColors.EMPTY
        }
        val newTracker = tracker
        if (newTracker !== currentTracker) {
            node.tracker = newTracker
        }
        if (node.attached) {
            newTracker.source = node
            newTracker.target = null
            node.pending = null
            newTracker.lift = TrackingCallback(4, node)
            newTracker.state = node.readState()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TrackingNodeElement) {
            return false
        }
        return other.tracker === tracker
    }

    override fun hashCode(): Int {
        val base = MathUtils3.DEFAULT.hashCode() * 31
        return tracker.hashCode() + base
    }
}
