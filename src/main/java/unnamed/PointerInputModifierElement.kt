/*
 * Carries seven values into a PointerInputModifierNodeConcept for Compose. create builds a new
 * node from them, and update copies every value onto an existing node. Compose compares elements
 * with equals to decide whether update needs to run, and hashCode combines the same fields.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class PointerInputModifierElement(
    val pointerInputHandler: Pair3,
    val firstKey: ElementKey?,
    val secondKey: ElementKey?,
    val startValue: StartValue,
    val endValue: EndValue,
    val resetPointerInputHandler: () -> Unit,
    val instance: InstanceHandle
) : ModifierNodeElement<PointerInputModifierNodeConcept>() {
    override fun create(): PointerInputModifierNodeConcept {
        return PointerInputModifierNodeConcept(
            pointerInputHandler,
            firstKey,
            secondKey,
            startValue,
            endValue,
            resetPointerInputHandler,
            instance
        )
    }

    override fun update(node: PointerInputModifierNodeConcept) {
        node.pointerInputHandler = pointerInputHandler
        node.firstKey = firstKey
        node.secondKey = secondKey
        node.startValue = startValue
        node.endValue = endValue
        node.resetPointerInputHandler = resetPointerInputHandler
        node.instance = instance
    }

    override fun equals(other: Any?): Boolean {
        // The handler and reset callback count as equal only when they are the same instance; the
        // other fields are compared with ==.
        if (other !is PointerInputModifierElement) return false
        return other.pointerInputHandler === pointerInputHandler &&
            other.firstKey == firstKey &&
            other.secondKey == secondKey &&
            other.startValue == startValue &&
            other.endValue == endValue &&
            other.resetPointerInputHandler === resetPointerInputHandler &&
            other.instance == instance
    }

    /**
     * Folds the fields in with multiplier 31; for both values, the wrapped value is hashed instead
     * of the wrapper.
     */
    override fun hashCode(): Int {
        var result = pointerInputHandler.hashCode()
        result = 31 * result + (firstKey?.hashCode() ?: 0)
        result = 31 * result + (secondKey?.hashCode() ?: 0)
        // One more slot that always hashes to 0
        result = 31 * result
        result = 31 * result + startValue.value.hashCode()
        result = 31 * result + endValue.value.hashCode()
        result = 31 * result + resetPointerInputHandler.hashCode()
        result = 31 * result + instance.hashCode()
        return result
    }
}
