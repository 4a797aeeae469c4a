/*
 * Two traversal callbacks tied to one tree node, selected by kind. Kind 0 pushes this node's scope
 * into each visited node's inheritedScope, invalidates the visited node only when the value
 * changes, and skips that node's subtree. Any other kind copies the visited node's scope into this
 * node's inheritedScope and returns FALSE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TraversalVisitor implements Function1 {
    public final int kind;
    public final TreeNode node;

    public TraversalVisitor(TreeNode treeNode, int i) {
        this.kind = i;
        this.node = treeNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TreeElement treeElement = (TreeElement) obj;
                treeElement.getClass();
                // Each visited element is cast to TreeNode, so any other element type throws
                // ClassCastException.
                TreeNode visited = (TreeNode) treeElement;
                Scope scope = this.node.scope;
                if (!ObjectUtils.areEqual(visited.inheritedScope, scope)) {
                    visited.inheritedScope = scope;
                    visited.invalidate();
                }
                return VisitResult.SkipSubtreeAndContinueTraversal;
            default:
                TreeElement treeElement2 = (TreeElement) obj;
                treeElement2.getClass();
                TreeNode treeNode = this.node;
                treeNode.inheritedScope = ((TreeNode) treeElement2).scope;
                return Boolean.FALSE;
        }
    }
}
