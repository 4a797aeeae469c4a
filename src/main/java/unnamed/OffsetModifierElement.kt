/*
 * Builds and updates an offset layout node from x and y, always right-to-left aware. update
 * changes the existing node in place rather than making a new one. equals compares only x and y,
 * since rtlAware never varies.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.OffsetNode

internal class OffsetModifierElement(
    val x: Dp,
    val y: Dp,
) : ModifierElement() {

    override fun create(): ModifierNode {
        val offsetNode = OffsetNode()
        offsetNode.x = x
        offsetNode.y = y
        offsetNode.rtlAware = true
        return offsetNode
    }

    override fun update(node: ModifierNode) {
        val offsetNode = node as OffsetNode
        // Only ask for a new layout when a value actually changed.
        if (offsetNode.x != x || offsetNode.y != y || !offsetNode.rtlAware) {
            requireLayoutNode(offsetNode).requestRelayout(false)
        }
        offsetNode.x = x
        offsetNode.y = y
        offsetNode.rtlAware = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherElement = other as? OffsetModifierElement
        return otherElement != null && x == otherElement.x && y == otherElement.y
    }

    override fun hashCode(): Int {
        // The constant true term is the same for every element, so elements equal by x and y hash
        // alike.
        return (x.hashCode() * 31 + y.hashCode()) * 31 + true.hashCode()
    }

    override fun toString(): String {
        return "OffsetModifierElement(x=$x, y=$y, rtlAware=true)"
    }
}
