/*
 * Registers a rectangle listener for this node's layout node while attached and withdraws it on
 * detach. It also stores itself in the shared holder so code reaching the holder finds the live
 * node. onAttach always sets holder.node, but only when holder.config is non-null does it add a
 * HitTestEntry for the layout node's id to the rect manager's listeners, possibly update that
 * node's flag word, and schedule a rect update. The entry is kept in rectRequest so onDetach
 * removes exactly that one.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class BringIntoViewNode extends ModifierNode {
    public final NodeElement3 holder;
    /**
     * Entry added by onAttach; null when detached or when holder.config was null at attach time.
     */
    public HitTestEntry rectRequest;

    public BringIntoViewNode(NodeElement3 holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAttach() {
        this.holder.node = this;
        if (this.holder.config != null) {
            NodeLambda callback = new NodeLambda(this, this.holder, 6);
            LayoutNode layoutNode = qq.b0(this);
            int id = layoutNode.p;
            LayoutRectManager rectManager = OwnerLookup.requireOwner(layoutNode).getRectManager();
            RectListenerRegistry registry = rectManager.listeners;
            registry.getClass();
            IntKeyedMap entries = (IntKeyedMap) registry.entries;
            HitTestEntry hitTestEntry = new HitTestEntry(registry, id, this, callback);
            // The map keeps only the head of each id's chain; a fresh entry becomes the head when
            // none exists, so the walk below is skipped.
            HitTestEntry existing = (HitTestEntry) entries.get(id);
            if (existing == null) {
                entries.put(id, hitTestEntry);
                existing = hitTestEntry;
            }
            // append to the end of the chain already registered for this id
            if (existing != hitTestEntry) {
                while (true) {
                    HitTestEntry next = existing.next;
                    if (next == null) {
                        break;
                    } else {
                        existing = next;
                    }
                }
                existing.next = hitTestEntry;
            }
            LayoutNode nodeLayout = qq.b0(this.node);
            if (nodeLayout.u != -4) {
                fb0 rectList = rectManager.rectList;
                int index = rectManager.indexOf(nodeLayout);
                long[] values = (long[]) rectList.p;
                int flagsIndex = index + 2;
                values[flagsIndex] = (values[flagsIndex] & 0x6fffffffffffffffL) | 0x9000000000000000L;
            }
            rectManager.invalidated = true;
            rectManager.scheduleUpdate();
            this.rectRequest = hitTestEntry;
        }
    }

    @Override
    public final void onDetach() {
        // Cleared only if no later node has replaced this one in the holder.
        if (this.holder.node == this) {
            this.holder.node = null;
        }
        HitTestEntry hitTestEntry = this.rectRequest;
        if (hitTestEntry != null) {
            hitTestEntry.remove();
        }
        this.rectRequest = null;
    }
}
