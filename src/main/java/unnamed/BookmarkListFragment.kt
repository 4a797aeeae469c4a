package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

class BookmarkListFragment : BaseFragment(R.layout.fragment_rv_container, false) {
    private lateinit var adapter: OptionAdapter
    private var recyclerView: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so the same adapter is reused when the view is re-created.
        adapter = OptionAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a MainActivity host, no adapter is attached to the list.
        val activity = hostActivity as? MainActivity ?: return

        recyclerView = view.findViewById<RecyclerView?>(R.id.recyclerView)
        recyclerView!!.adapter = adapter
        adapter.setupGrid(recyclerView, activity)

        // The saved default applies only when there is no arguments bundle. A bundle without the
        // key gives -1, which selects nothing.
        val initValue = arguments?.getInt("initValue", -1)
            ?: AppPreferences.instance.getDefaultBookmarkCategory()

        if (initValue >= 0) {
            adapter.setSelectedPosition(initValue)
            recyclerView!!.j0(ArrayHelpers.positionOf(initValue, adapter.items as Array<Int>))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity = hostActivity as? MainActivity ?: return
        // recyclerView is still null if onViewCreated returned early.
        adapter.setupGrid(recyclerView, activity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs on both hide and show, and the toolbar is made visible either way.
        setToolbarVisible(true, false)

        val activity = hostActivity as? MainActivity

        toolbarView?.setTitleText(activity?.getString(R.string.bookmark_category))
    }
}
