/*
 * Describes a clickable node by its interaction source, indication, enabled and ripple flags,
 * label, role and click callback. create builds a fresh vl0 from these values and update pushes
 * them into an existing vl0, so both must pass the same seven values in the same order.
 */
package unnamed

internal class ClickableNodeElement(
    val interactionSource: NodeSource?,
    val indication: NodeFactory?,
    val enabled: Boolean,
    val useRipple: Boolean,
    val label: String?,
    val role: q75?,
    val onClick: Function0<Unit>
) : ComposeModifierNode<vl0>() {

    override fun create(): vl0 {
        return vl0(
            interactionSource,
            indication,
            enabled,
            useRipple,
            label,
            role,
            onClick
        )
    }

    override fun update(node: vl0) {
        node.update(
            interactionSource,
            indication,
            enabled,
            useRipple,
            label,
            role,
            onClick
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ClickableNodeElement

        if (interactionSource != other.interactionSource) return false
        if (indication != other.indication) return false
        if (enabled != other.enabled) return false
        if (useRipple != other.useRipple) return false
        if (label != other.label) return false
        if (role != other.role) return false
        // The click callback is compared by reference, so a new lambda instance with the same body
        // makes the elements unequal and leads to an update; the other fields use value equality.
        if (onClick !== other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = interactionSource?.hashCode() ?: 0
        result = 31 * result + (indication?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + useRipple.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + onClick.hashCode()
        return result
    }
}
