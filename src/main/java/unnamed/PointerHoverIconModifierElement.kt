@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.input.pointer.PointerHoverIconModifierNode
import androidx.compose.ui.input.pointer.PointerIcon

/**
 * Modifier element that puts the given pointer icon on its node.
 */
internal class PointerHoverIconModifierElement(
    val icon: PointerIcon
) : ModifierNodeElement<PointerHoverIconModifierNode>() {

    override fun create(): PointerHoverIconModifierNode {
        // A new node starts from this icon alone.
        return PointerHoverIconModifierNode(icon, false)
    }

    override fun update(node: PointerHoverIconModifierNode) {
        // Unchanged icons cost nothing; the node's icon setter shows a new icon itself.
        if (node.icon != icon) {
            node.icon = icon
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PointerHoverIconModifierElement) return false

        return icon == other.icon
    }

    /**
     * Mixes in a constant false for overrideDescendants, matching toString, while equals compares
     * the icon alone.
     */
    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String =
        "PointerHoverIconModifierElement(" +
            "icon=$icon, " +
            "overrideDescendants=false)"
}
