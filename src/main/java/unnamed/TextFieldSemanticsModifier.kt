/*
 * A Compose modifier element that holds a text field's semantics inputs. create builds a bz0 node
 * from them, and update copies new values into an existing node on recomposition. When enabled,
 * isPassword or imeOptions change, or the value's text fails isValid, the node is passed to o33.Z.
 * A change of manager instance installs a fresh SemanticsCallback on the new manager. equals and
 * hashCode cover the same nine fields, comparing state and manager by identity.
 */
package unnamed

import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TransformedText

internal class TextFieldSemanticsModifier(
    val transformedText: TransformedText,
    val value: TextValue,
    val state: TextFieldStateHolder,
    val enabled: Boolean,
    val isPassword: Boolean,
    val offsetMapping: MapProjection,
    val manager: MapScreenState,
    val imeOptions: ImeOptions,
    val focusRequester: FocusRequester
) : ComposeModifierNode<bz0>() {

    override fun create(): bz0 {
        return bz0().also {
            it.transformedText = transformedText
            it.value = value
            it.state = state
            it.enabled = enabled
            it.isPassword = isPassword
            it.offsetMapping = offsetMapping
            it.manager = manager
            it.imeOptions = imeOptions
            it.focusRequester = focusRequester
            // The manager gets a callback bound to the newly built node, so the node must exist
            // before this line.
            manager.semanticsCallback = SemanticsCallback(it, 4)
        }
    }

    override fun update(node: bz0) {
        // These snapshots are taken before node.apply overwrites the fields. Without them, the
        // comparisons below would always see equal values.
        val prevEnabled = node.enabled
        val prevIsPassword = node.isPassword
        val prevImeOptions = node.imeOptions
        val prevManager = node.manager
        node.apply {
            this.transformedText = this@TextFieldSemanticsModifier.transformedText
            this.value = this@TextFieldSemanticsModifier.value
            this.state = this@TextFieldSemanticsModifier.state
            this.enabled = this@TextFieldSemanticsModifier.enabled
            this.isPassword = this@TextFieldSemanticsModifier.isPassword
            this.offsetMapping = this@TextFieldSemanticsModifier.offsetMapping
            this.manager = this@TextFieldSemanticsModifier.manager
            this.imeOptions = this@TextFieldSemanticsModifier.imeOptions
            this.focusRequester = this@TextFieldSemanticsModifier.focusRequester
        }
        // The current values are the element's own properties, compared with what the node held
        // before this update.
        if (enabled != prevEnabled || enabled != prevEnabled || imeOptions != prevImeOptions || isPassword != prevIsPassword || !value.text.isValid()) {
            o33.Z(node)
        }
        // The check is by identity, so a distinct manager that is equal by value still gets a new
        // callback.
        if (manager !== prevManager) {
            manager.semanticsCallback =
                SemanticsCallback(node, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        // State and manager must be the same instances, while the other fields are compared with
        // equals.
        return this === other || other is TextFieldSemanticsModifier
                && transformedText == other.transformedText
                && value == other.value
                && state === other.state
                && enabled == other.enabled
                && isPassword == other.isPassword
                && offsetMapping == other.offsetMapping
                && manager === other.manager
                && imeOptions == other.imeOptions
                && focusRequester == other.focusRequester
    }

    override fun hashCode(): Int {
        // Each field's hash is added to the running total and multiplied by 31.
        val i = transformedText.hashCode() * 31
        val i2 = (value.hashCode() + i) * 31
        // Three nested combineHash calls fold in a constant false, then enabled, then isPassword.
        val i3 = HashUtils.combineHash(
            HashUtils.combineHash(HashUtils.combineHash((state.hashCode() + i2) * 31, 31, false), 31, enabled),
            31,
            isPassword
        )
        val i4 = (offsetMapping.hashCode() + i3) * 31
        val i5 = (manager.hashCode() + i4) * 31
        val i6 = (imeOptions.hashCode() + i5) * 31
        return focusRequester.hashCode() + i6
    }

    override fun toString(): String {
        // readOnly is printed as a fixed false, not taken from any field.
        return "CoreTextFieldSemanticsModifier(transformedText=$transformedText, value=" +
                "$value, state=$state, readOnly=false, enabled=$enabled, isPassword=" +
                "$isPassword, offsetMapping=$offsetMapping, manager=$manager, imeOptions=" +
                "$imeOptions, focusRequester=$focusRequester)"
    }
}
