/*
 * Fills in accessibility info for a view hosted inside a Compose layout. The node is marked
 * invisible when the semantics state reports the view hidden. Its parent is set to the nearest
 * ancestor LayoutNode that passes T.c(8). A missing ancestor, or one whose id equals the semantics
 * root's id, is replaced by -1. Traversal-before and traversal-after ids looked up for this node
 * link to an embedded Android view when one is found, and otherwise to a virtual id under
 * parentView.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeAccessibilityDelegate extends AccessibilityDelegateBase {

  public final AndroidComposeView view;
  public final LayoutNode node;
  public final AndroidComposeView parentView;

  public ComposeAccessibilityDelegate(AndroidComposeView view, LayoutNode node,
      AndroidComposeView parentView) {
    this.view = view;
    this.node = node;
    this.parentView = parentView;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    AccessibilityNodeInfo accessibilityNodeInfo = info.info;
    AndroidComposeView view = this.view;
    SemanticsState semanticsState = view.K;
    if (semanticsState.isViewHidden()) {
      accessibilityNodeInfo.setVisibleToUser(false);
    }
    LayoutNode layoutNode = node;
    LayoutNode semanticsNode2;
    LayoutNode semanticsNode = null;
    // Nearest ancestor that carries semantics
    for (semanticsNode2 = layoutNode.w(); semanticsNode2 != null; semanticsNode2 = semanticsNode2.w()) {
      if (semanticsNode2.T.c(8)) {
        semanticsNode = semanticsNode2;
        break;
      }
    }
    // The ancestor's p serves as the virtual parent id.
    Integer numValueOf = semanticsNode != null ? semanticsNode.p : null;
    if (numValueOf != null) {
      int rootId = view.getSemanticsOwner().a().f;
      if (numValueOf.intValue() == rootId) {
        // With -1, setParent names parentView itself rather than one of its virtual children.
        numValueOf = -1;
      }
    } else {
      numValueOf = -1;
    }
    NodeInfoWrapper wrapper = info;
    int integer = numValueOf;
    // The same id is kept on the wrapper as well as on the platform node.
    wrapper.parentId = integer;
    accessibilityNodeInfo.setParent(parentView, integer);

    int nodeId = layoutNode.p;
    // -1 means no traversal-before target for this node.
    int i = semanticsState.traversalBeforeIds.get(nodeId);
    if (i != -1) {
      ig viewHolderByLayoutNodeId = BitFlags.findAndroidView(
          view.getAndroidViewsHandler$ui(), i);
      if (viewHolderByLayoutNodeId != null) {
        accessibilityNodeInfo.setTraversalBefore(viewHolderByLayoutNodeId);
      } else {
        // No embedded view has that id, so it is treated as a virtual node of parentView.
        accessibilityNodeInfo.setTraversalBefore(parentView, i);
      }
      view.b(nodeId, accessibilityNodeInfo, semanticsState.traversalBeforeKey);
    }
    int i2 = semanticsState.traversalAfterIds.get(nodeId);
    if (i2 != -1) {
      ig viewHolderByLayoutNodeId2 = BitFlags.findAndroidView(
          view.getAndroidViewsHandler$ui(), i2);
      if (viewHolderByLayoutNodeId2 != null) {
        accessibilityNodeInfo.setTraversalAfter(viewHolderByLayoutNodeId2);
      } else {
        accessibilityNodeInfo.setTraversalAfter(parentView, i2);
      }
      view.b(nodeId, accessibilityNodeInfo, semanticsState.traversalAfterKey);
    }
  }
}
