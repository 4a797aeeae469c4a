/*
 * Shows a list of ListItem rows in a RecyclerView, with subclasses supplying the rows through
 * buildItems. onViewCreated builds the adapter once and wires up the list. After that, each
 * onResume rebuilds the rows through reloadItems, except the first resume after the adapter was
 * created, which skipNextRefresh suppresses. reloadItems defers itself while the RecyclerView is
 * in a layout pass.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity

abstract class BaseListFragment(
    layoutRes: Int = R.layout.fragment_rv_container,
    withActionBar: Boolean = false
) : BaseFragment(layoutRes, withActionBar), ListCallbacks {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ItemAdapter
    /**
     * Set right after the adapter is built with fresh rows, so the following onResume skips an
     * immediate duplicate rebuild.
     */
    var skipNextRefresh = false

    abstract fun buildItems(activity: BaseMapActivity): ArrayList<ListItem>

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder? {
        return null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = getActivity() as? BaseMapActivity ?: return
        // The adapter lives in a fragment field, so when only the view is recreated the list keeps
        // its existing items instead of building new ones.
        if (!::adapter.isInitialized) {
            adapter = ItemAdapter(activity, this as ListCallbacks, buildItems(activity))
            skipNextRefresh = true
        }
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.addItemDecoration(DividerDecoration(activity))
        recyclerView.setAdapter(adapter)
        adapter.attachRecyclerView(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        if (skipNextRefresh) {
            skipNextRefresh = false
        } else {
            reloadItems()
        }
    }

    fun reloadItems() {
        // Unlike onViewCreated, which accepts any BaseMapActivity, reloading only runs when the
        // host is a MainActivity.
        val activity = getActivity() as? MainActivity ?: return
        if (!::recyclerView.isInitialized) {
            return
        }
        // RecyclerView rejects adapter change notifications during a layout pass, so the work is
        // posted to the main handler for 200 ms later instead of changing the items now.
        if (recyclerView.isComputingLayout) {
            val galileoApp = activity.application as GalileoApp
            galileoApp.mainHandler.postDelayed(PostDelayedAction(25, this), 200)
        } else {
            val adapter2 = adapter
            adapter2.items = buildItems(activity)
            adapter2.notifyDataSetChanged()
        }
        updateToolbar(true)
    }
}
