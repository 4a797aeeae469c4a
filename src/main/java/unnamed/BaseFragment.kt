package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the screens that BaseMapActivity hosts in main_activity_container: the content view is
 * inflated from [layoutRes], and clicks on its views come to [onClick].
 */
open class BaseFragment(
    @LayoutRes layoutRes: Int,
    @JvmField val withActionBar: Boolean = false
) : Fragment(layoutRes), View.OnClickListener {

    val hostActivity: FragmentActivity?
        get() = activity

    fun requireHostContext(): Context = requireContext()

    /**
     * While this returns true and the screen is resumed, BaseMapActivity hands back presses to
     * [onBackPressed] instead of popping the back stack itself.
     */
    open fun interceptsBackPress(): Boolean = false

    /** Back leaves the screen: the top back stack entry is popped, or the activity finishes. */
    open fun onBackPressed() {
        val fragmentManager = parentFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    override fun onClick(v: View) {
    }
}
