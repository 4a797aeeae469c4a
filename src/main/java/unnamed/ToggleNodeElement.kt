/*
 * Creates a ToggleNode with the checked state and callback, and copies both onto an existing node
 * during update. equals compares checked by value and the callback by reference, so passing a new
 * callback instance counts as a change and leads to update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

/** Modifier element that creates and updates a [ToggleNode]. */
class ToggleNodeElement(
    val onCheckedChange: Function1<*, *>,
    val checked: Boolean,
) : ModifierNodeElement<ToggleNode>() {
    override fun create(): ToggleNode {
        return ToggleNode().apply {
            isChecked = checked
            onToggle = onCheckedChange
        }
    }

    override fun update(node: ToggleNode) {
        node.isChecked = checked
        node.onToggle = onCheckedChange
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ToggleNodeElement &&
            checked == other.checked &&
            onCheckedChange === other.onCheckedChange
    }

    override fun hashCode(): Int {
        // Combines the checked flag and the callback's hash. For example, checked true contributes
        // Boolean's hash 1231 times 31, plus the callback's hash.
        return checked.hashCode() * 31 + onCheckedChange.hashCode()
    }
}
