/*
 * Shows a grid of category icons from which the user picks a bookmark category. The adapter is
 * made in onCreate, attached and laid out as a grid in onViewCreated, and laid out again on each
 * configuration change. A pick marks the icon in the adapter, passes the value to onSelected, then
 * pops this fragment off the host's back stack.
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

class BookmarkListFragment : BaseFragment(R.layout.fragment_rv_container, false) {
    private lateinit var adapter: CategoryIconAdapter
    private var recyclerView: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made once per fragment instance, so the selection it holds outlasts a recreated view.
        adapter = CategoryIconAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = hostActivity as? MainActivity ?: return

        recyclerView = view.findViewById<RecyclerView?>(R.id.recyclerView)
        recyclerView!!.adapter = adapter
        CategoryIconAdapter.setupGrid(recyclerView, activity)

        // The setting is used only when there are no arguments at all; arguments without initValue
        // give -1, so nothing is preselected.
        val initValue = arguments?.getInt("initValue", -1)
            ?: AppSettings.INSTANCE.defaultBookmarkCategory

        if (initValue >= 0) {
            adapter.setSelectedPosition(initValue)
            // Scrolls to the index at which the value appears among the adapter's items.
            recyclerView!!.scrollToPosition((adapter.items as Array<Int>).indexOf(initValue))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity = hostActivity as? MainActivity ?: return
        CategoryIconAdapter.setupGrid(recyclerView, activity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        setupToolbar(true, false)

        val activity = hostActivity as? MainActivity

        toolbar?.setTitleText(activity?.getString(R.string.bookmark_category))
    }

    /** Who asked for the category (the category popup's "more"); told the picked one. */
    @JvmField
    var onSelected: ((Int) -> Unit)? = null

    /** A tapped icon: its category is shown picked and handed on, and the list closes. */
    fun onCategoryPicked(value: Int) {
        adapter.setSelectedPosition(value)
        onSelected?.invoke(value)
        (hostActivity as? BaseMapActivity)?.popFragmentBack(this)
    }
}
