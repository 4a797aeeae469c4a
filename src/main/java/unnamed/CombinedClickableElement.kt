/*
 * Describes a clickable node with optional double-click and long-click handlers. create builds a
 * ClickableNode from the fields, and update copies them onto an existing node. During update, a
 * handler that appears or vanishes, or a node that was disabled, resets the node's pointer handler
 * once the common settings are applied. Equality compares the handler lambdas by identity and the
 * other fields with equals.
 */
package unnamed

import androidx.compose.foundation.ClickableNode

private class CombinedClickableElement(
    private val indication: NodeFactory?,
    private val interactionSource: NodeSource?,
    private val role: ClickRole?,
    private val onClick: () -> Unit,
    private val onDoubleClick: (() -> Unit)?,
    private val onLongClick: (() -> Unit)?,
    private val enabled: Boolean
) : NodeElement<ClickableNode>() {
    override fun create(): ClickableNode {
        return ClickableNode(
            indication, interactionSource,
            role, onClick, onDoubleClick, onLongClick, enabled
        )
    }

    override fun update(versionHint: ClickableNode) {
        val node = versionHint
        node.hapticEnabled = true
        var changed = false
        // Only a switch between having and not having a double-click handler counts here;
        // replacing one non-null lambda with another leaves changed false.
        if ((node.onDoubleClick == null) != (onDoubleClick == null)) {
            node.disposeInteractions()
            NodeInvalidation.invalidateSemantics(node)
            changed = true
        }
        node.onDoubleClick = onDoubleClick
        if ((node.onLongClick == null) != (onLongClick == null)) {
            changed = true
        }
        node.onLongClick = onLongClick
        // This uses the enabled flag the node had before this update: a previously disabled node
        // always resets, and an enabled one resets only if a handler appeared or vanished.
        val resetPointer = if (node.enabled) changed else true
        node.updateCommon(
            interactionSource,
            indication,
            enabled,
            true,
            null,
            role,
            onClick
        )
        if (resetPointer) {
            node.pointerInputNode?.resetHandler()
        }
    }

    /**
     * Mixes in every field that equals compares, plus constant true terms, so equal elements get
     * equal hashes; each lambda contributes its own hashCode.
     */
    override fun hashCode(): Int {
        var result = (interactionSource?.hashCode() ?: 0) * 31
        result = HashUtils.mixBoolean(
            HashUtils.mixBoolean((result + (indication?.hashCode() ?: 0)) * 31, 31, enabled),
            961,
            true
        )
        result = (result + (role?.value?.hashCode() ?: 0)) * 31
        result = (onClick.hashCode() + result) * 961
        result = (result + (onDoubleClick?.hashCode() ?: 0)) * 31
        result = (result + (onLongClick?.hashCode() ?: 0)) * 31

        return true.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CombinedClickableElement
        // Lambdas are compared by reference, so a freshly created lambda makes two elements
        // unequal even if it does the same thing.
        return interactionSource == other.interactionSource
                && indication == other.indication
                && enabled == other.enabled
                && role == other.role
                && onClick === other.onClick
                && onDoubleClick === other.onDoubleClick
                && onLongClick === other.onLongClick
    }
}
