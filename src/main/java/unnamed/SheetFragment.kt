package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell

/**
 * Base of the sheets that list rows over the screen (the route points, the routing options of
 * each mode): a bottom sheet with a list (fragment_rv_container) of the rows buildItems gives,
 * drawn by an ItemAdapter with this sheet's holders and cells; the title row's button
 * (CellFactory.createSheetTitle) closes it.
 */
abstract class SheetFragment : DefaultFragmentBase(), ListCallbacks, ButtonTarget {
    lateinit var adapter: ItemAdapter

    val hostActivity: FragmentActivity?
        get() = activity

    fun getContextOrNull(): Context? = context

    abstract fun buildItems(activity: MainActivity): ArrayList<ListItem>

    /** Changes or draws a default row; true when it drew the row itself. */
    open fun onBindCell(cell: RecyclerViewCell, item: ListItem): Boolean = false

    /** Called once the list has its adapter. */
    open fun setupRecyclerView(recyclerView: RecyclerView) {
    }

    override fun bindCell(cell: RecyclerViewCell, item: ListItem): Boolean = onBindCell(cell, item)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rv_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? MainActivity ?: return
        adapter = ItemAdapter(activity, this, buildItems(activity))
        val recyclerView = view.requireViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerDecoration(activity))
        recyclerView.adapter = adapter
        adapter.attachRecyclerView(recyclerView)
        setupRecyclerView(recyclerView)
    }

    fun close() = dismiss()

    override fun handleButton() = close()
}
