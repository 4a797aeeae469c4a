/*
 * Wraps a measure lambda as a Compose modifier element: create builds a LayoutModifierImpl around
 * it, and update moves a new lambda into an existing node, so the node is kept and only its
 * measure block changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.LayoutModifierImpl
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Layout modifier element that delegates measurement to a lambda.
 */
internal class FunctionNodeElement(
    val variable: MeasureScope.(
        Measurable,
        Constraints,
    ) -> MeasureResult,
) : ModifierNodeElement<LayoutModifierImpl>() {

    override fun create(): LayoutModifierImpl = LayoutModifierImpl(variable)

    override fun update(node: LayoutModifierImpl) {
        node.measureBlock = variable
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionNodeElement) return false
        // This compares references, not contents, so a lambda recreated on recomposition counts as
        // a change and makes Compose call update.
        return variable === other.variable
    }

    override fun hashCode(): Int = variable.hashCode()
}
