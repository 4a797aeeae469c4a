/*
 * Forwards a move of focus from one node to another to the platform autofill manager. The
 * constructor resolves the host view's autofill id once. apply sends an exit notification for the
 * node being left, then an entry notification for the node being entered. The entry notification
 * carries bounds read from the shared registry's packed coordinate array. Each side is skipped
 * when its argument is null, does not resolve to a layout node, or lacks autofill semantics.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsConfiguration;
import android.graphics.Rect;
import android.view.autofill.AutofillId;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

public final class AutofillLayoutObserver extends AutofillSupport implements BinaryAction {
    public boolean pendingUpdate;
    public final VelocityPair owner;
    public final SemanticsTree nodeTree;
    public final AndroidComposeView view;
    public final LayoutNodeRegistry idToNodeMap;
    public final String autofillTag;
    public final AutofillId autofillId;
    public final IntChangeSet changeSet;
    public final Rect tempRect;

    public AutofillLayoutObserver(VelocityPair owner, SemanticsTree nodeTree, AndroidComposeView view, LayoutNodeRegistry idToNodeMap, String autofillTag) {
        this.owner = owner;
        this.nodeTree = nodeTree;
        this.view = view;
        this.idToNodeMap = idToNodeMap;
        this.autofillTag = autofillTag;
        this.tempRect = new Rect();
        ViewChecks.verify(view);
        // Construction throws when the view yields no autofill id holder or the holder's value
        // cannot be turned into a platform AutofillId, so every constructed instance has a
        // non-null autofillId.
        AutofillIdHolder autofillInfo = AnalyticsTracker.autofillIdOf(view);
        AutofillId nativeId;
        if (autofillInfo != null) {
            nativeId = PlatformCompat2.asAutofillId(autofillInfo.value);
        } else {
            nativeId = null;
        }
        if (nativeId == null) {
            throw MenuItemFactory.illegalState("Required value was null.");
        }
        this.autofillId = nativeId;
        this.changeSet = new IntChangeSet();
    }

    @Override
    public final void apply(Cacheable exitedNode, Cacheable enteredNode) {
        AndroidComposeView composeView = this.view;
        VelocityPair owner = this.owner;
        // Exit is handled before entry, so when focus moves between two targets the manager hears
        // about the old one first.
        if (exitedNode != null) {
            LayoutNode layoutNode = ListUtils.layoutNodeOf(exitedNode);
            if (layoutNode != null) {
                SemanticsConfiguration semantics = layoutNode.y();
                if (semantics != null && CategoryColors.isAutofillTarget(semantics)) {
                    // The same per-node value is sent as the id on exit and, on entry, also keys
                    // the registry lookup, so both notifications use one id space.
                    int nodeId = layoutNode.p;
                    PlatformCompat2.notifyViewExited(owner.getAutofillManager(), composeView, nodeId);
                }
            }
        }
        if (enteredNode != null) {
            LayoutNode layoutNode = ListUtils.layoutNodeOf(enteredNode);
            if (layoutNode != null) {
                SemanticsConfiguration semantics = layoutNode.y();
                if (semantics != null && CategoryColors.isAutofillTarget(semantics)) {
                    int nodeId = layoutNode.p;
                    LayoutNode node = (LayoutNode) this.idToNodeMap.nodesById.get(nodeId);
                    if (node != null && node.u != -4) {
                        ComplexColorCompat positions = this.idToNodeMap.bounds;
                        // The registry index locates this node's entries in the bounds array; each
                        // long splits into two ints, high half first. Example: topLeft = (10L <<
                        // 32) | 20 gives left 10 and top 20.
                        int index = this.idToNodeMap.indexOf(node);
                        long[] values = (long[]) positions.data;
                        // each node stores two packed longs: (left, top) and (right, bottom)
                        int baseIdx = index;
                        long topLeft = values[baseIdx];
                        int leftRaw = (int) (topLeft >> 32);
                        int topRaw = (int) topLeft;
                        long bottomRight = values[baseIdx + 1];
                        int rightRaw = (int) (bottomRight >> 32);
                        int bottomRaw = (int) bottomRight;
                        Rect bounds = new Rect(leftRaw, topRaw, rightRaw, bottomRaw);
                        AutofillEvents.notifyViewEntered(owner.getAutofillManager(), composeView, nodeId, bounds);
                    }
                }
            }
        }
    }
}
