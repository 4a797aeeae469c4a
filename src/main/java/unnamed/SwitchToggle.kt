package unnamed

/** A row's switch that starts in the given state and hands each change to onChange. */
class SwitchToggle(private var on: Boolean, private val onChange: (Boolean) -> Unit) : CheckableItem {
    override fun isChecked(): Boolean = on

    override fun setChecked(checked: Boolean) {
        on = checked
        onChange(checked)
    }
}
