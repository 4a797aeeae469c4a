/*
 * Compose modifier element that builds a DisplayingNode around an Animator2, and swaps animators
 * on update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private data class DisplayingDisappearingItemsElement(val animator: Animator2) :
    ModifierNodeElement<DisplayingNode>() {

    override fun create(): DisplayingNode {
        return DisplayingNode().apply {
            this.animator = this@DisplayingDisappearingItemsElement.animator
        }
    }

    override fun update(node: DisplayingNode) {
        // Only an attached node is rewired: the old animator is stopped and unlinked from the node
        // before the new one is assigned.
        if (node.animator != animator && node.isAttached) {
            node.animator.stopAnimationForNode()
            node.animator.displayingNode = null
            node.animator = animator
        }
    }
}
