/*
 * Compose element whose created TextItem takes the layout id as its text, rewritten on update;
 * elements with equal id strings are equal, so Compose can skip updating the node.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class LayoutIdElement(
    val layoutId: String
) : ModifierNodeElement<TextItem>() {

    override fun create(): TextItem {
        return TextItem().apply {
            text = layoutId
        }
    }

    override fun update(node: TextItem) {
        (node as TextItem).text = layoutId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LayoutIdElement && layoutId == other.layoutId
    }

    override fun hashCode(): Int = layoutId.hashCode()

    override fun toString(): String = "LayoutIdElement(layoutId=$layoutId)"
}
