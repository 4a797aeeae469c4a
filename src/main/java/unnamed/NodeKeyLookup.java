/*
 * Looks up subcomposition state by slot key. findNode maps the key to a LayoutNode through
 * nodesBySlot, then to its NodeState through nodeToState. isEnabled reports whether that node's
 * composition is active.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class NodeKeyLookup {
    public final int kind;
    public final SubcomposeState owner;
    public final Object key;

    public NodeKeyLookup(SubcomposeState subcomposeState, Object obj, int i) {
        this.kind = i;
        this.owner = subcomposeState;
        this.key = obj;
    }

    private final void reset() {
    }

    public NodeState findNode() {
        SubcomposeState subcomposeState = this.owner;
        LayoutNode layoutNode = (LayoutNode) subcomposeState.nodesBySlot.get(this.key);
        if (layoutNode != null) {
            return (NodeState) subcomposeState.nodeToState.get(layoutNode);
        }
        return null;
    }

    public final boolean isEnabled() {
        int i = this.kind;
        // When kind is 0 the lookup counts as enabled without any lookup being done.
        if (i == 0) {
            return true;
        }
        NodeState nodeState = findNode();
        if (nodeState != null) {
            CompositionHandle compositionHandle = nodeState.composition;
            if (compositionHandle != null) {
                return compositionHandle.isActive();
            }
        }
        // A missing node, state or composition also counts as enabled; only an existing
        // composition that is not active gives false.
        return true;
    }
}
