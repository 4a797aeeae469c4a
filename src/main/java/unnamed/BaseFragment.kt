package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.views.ToolbarView

/**
 * Base of the screens that BaseMapActivity hosts in main_activity_container: the content view is
 * inflated from [layoutRes], and clicks on its views come to [onClick]. A screen that shows a
 * toolbar gets it at the top of its view ([setupToolbar]); [updateToolbar] fills it in once the
 * view exists.
 */
open class BaseFragment(
    @LayoutRes layoutRes: Int,
    @JvmField val withActionBar: Boolean = false
) : Fragment(layoutRes), View.OnClickListener {

    val hostActivity: FragmentActivity?
        get() = activity

    fun requireHostContext(): Context = requireContext()

    /** True while the screen's list is in its multi-select (checkbox) mode. */
    open val isSelectionMode: Boolean
        get() = false

    /** The toolbar at the top of the screen's view, made by the first [setupToolbar] that shows it. */
    @JvmField
    var toolbar: ToolbarView? = null

    /** Shows or hides the toolbar; its back button leaves the screen ([onBackPressed]). */
    fun setupToolbar(show: Boolean, animated: Boolean) {
        val root = view as? ViewGroup ?: return
        var bar = toolbar
        if (bar == null && show) {
            // A layout with its own toolbar (R.id.toolbar) keeps it; else one is added at the top.
            bar = root.findViewById<View>(R.id.toolbar) as? ToolbarView ?: ToolbarView(root.context).also {
                root.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            bar.backButton.setOnClickListener { onBackPressed() }
            toolbar = bar
        }
        bar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Brings the toolbar up to date with the screen; screens add their title and buttons. */
    open fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(false)
    }

    /** Resumed, the screen's back handling counts: the host's back callback follows it. */
    override fun onResume() {
        super.onResume()
        (activity as? BaseMapActivity)?.commitFragmentTransaction()
    }

    override fun onDestroyView() {
        toolbar = null
        super.onDestroyView()
    }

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
