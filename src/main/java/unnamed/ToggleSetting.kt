package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity

/**
 * A profile row's switch. Kind 2, the sync row: on turns sync on (MainActivityAction 6), off turns
 * it off (the sync manager); the row shows the setting again once the attempt ends.
 */
class ToggleSetting(private var checked: Boolean, private val fragment: UserProfileFragment, private val kind: Int) : CheckableItem {
    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        val activity = fragment.activity as? MainActivity ?: return
        if (checked) {
            MainActivityAction(activity, 6).invoke()
        } else {
            (activity.application as GalileoApp).syncManager.setEnabled(false)
        }
    }
}
