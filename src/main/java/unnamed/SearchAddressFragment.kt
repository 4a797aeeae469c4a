/*
 * Shows a full-height bottom-sheet dialog where the user searches for an address or picks a
 * default entry, and hands the chosen point back as a fragment result. onCreate builds the adapter
 * from buildItems before any view exists; onCreateDialog then inflates the layout, fills binding
 * and attaches that adapter. performSearch records the query in selection and starts a
 * NearbyPlacesLoader through loaderState, and buildItems turns either loader results or default
 * entries into rows whose click handlers end in returnResult.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelHistoryItem
import com.garvobex.galileo.views.SearchEditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import globus.glmap.MapPoint
import io.realm.kotlin.query.Sort

class SearchAddressFragment : DefaultFragmentBase(), View.OnClickListener, SearchSheetListener {
    lateinit var binding: MoveMapViews
    lateinit var adapter: ItemAdapter
    lateinit var mapCenter: MapPoint
    @JvmField
    val loaderState = LoaderState(StateChangeListener(28, this))
    @JvmField
    val selection = SearchState()

    override fun getLoaderHolder() = loaderState

    override fun getSearchState() = selection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity as? MainActivity ?: return
        // Search center for NearbyPlacesLoader: a point from the fragment arguments when present,
        // otherwise the center saved in AppSettings.
        mapCenter = arguments?.let { MapBundles.getMapPoint(it) } ?: AppSettings.getMapCenter()
        // Built before the dialog view exists, so buildItems runs here with binding not yet
        // initialized and skips the progress bar.
        adapter = ItemAdapter(activity, null, buildItems(activity))
        adapter.enabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val search = binding.searchField as SearchEditText
        search.removeTextChangedListener(search)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity as? MainActivity ?: return super.onCreateDialog(savedInstanceState)
        val view = activity.layoutInflater.inflate(R.layout.fragment_address_search, null, false)

        // Looks up a child view by ID and throws NullPointerException naming the resource when the
        // layout lacks it.
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnClear = findRequired<ImageButton>(R.id.btnClear)
        val btnClose = findRequired<Button>(R.id.btnClose)
        val rv = findRequired<RecyclerView>(R.id.recyclerView)
        val search = findRequired<SearchEditText>(R.id.search)
        val searchProgress = findRequired<ProgressBar>(R.id.searchProgress)
        val toolbar = findRequired<View>(R.id.toolbar)
        val contentView = view as NestedScrollView
        binding = MoveMapViews().also {
            it.clearButton = btnClear
            it.closeButton = btnClose
            it.searchField = search
            it.progressBar = searchProgress
            it.toolbar = toolbar
        }

        btnClose.setOnClickListener(this)

        rv.setLayoutManager(LinearLayoutManager(activity))
        rv.addItemDecoration(DividerDecoration(activity))
        rv.setAdapter(adapter)
        adapter.attachTo(rv)
        search.setCallback(this)
        btnClose.setOnClickListener(this)
        btnClear.setOnClickListener(this)

        val dialog = BottomSheetDialog(activity, R.style.ActionBottomSheetDialog)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        // The sheet cannot be dragged and opens in state 3, BottomSheetBehavior.STATE_EXPANDED.
        dialog.behavior.isDraggable = false
        dialog.behavior.state = 3

        val parent = dialog.findViewById<ViewGroup>(R.id.design_bottom_sheet)
        if (parent != null) {
            val layoutParams = parent.layoutParams
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet container takes the full
            // available height.
            layoutParams.height = -1
            parent.layoutParams = layoutParams
        }

        updateClearButton()

        // 4 is WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, asking for the keyboard to
        // show when the dialog opens.
        dialog.window?.setSoftInputMode(4)

        return dialog
    }

    fun updateClearButton() {
        // Hides the clear button while selection has no query and refreshes the search field from
        // the current state; does nothing without a MainActivity.
        val activity = activity as? MainActivity ?: return
        (binding.clearButton as ImageButton).visibility = if (selection.query == null) View.GONE else View.VISIBLE
        (binding.searchField as SearchEditText).updateFromState(activity)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnClose) {
            dismiss()
            return
        }
        if (v.id == R.id.btnClear) {
            performSearch(null, 0)
        }
    }

    /**
     * Kinds 0 and 1 also set the category query, and kinds 1 and 3 mark the search as expanded;
     * for example kind 3 with a query sets query and expanded but leaves categoryQuery. A null
     * query shows progress only when a loader is already active, and a non-null query shows
     * progress only when startLoader returns true.
     */
    override fun performSearch(searchQuery: SearchQuery?, kind: Int) {
        val activity = activity as? MainActivity ?: return
        if (kind == 0 || kind == 1) {
            selection.categoryQuery = searchQuery
        }
        selection.query = searchQuery
        val isMulti = kind == 1 || kind == 3
        selection.expanded = isMulti
        if (searchQuery == null) {
            if (loaderState.activeLoader != null) {
                (binding.progressBar as ProgressBar).visibility = View.VISIBLE
                LoaderState.startLoader(loaderState, null)
            }
        } else {
            if (LoaderState.startLoader(loaderState, NearbyPlacesLoader(activity, searchQuery, mapCenter, isMulti))) {
                (binding.progressBar as ProgressBar).visibility = View.VISIBLE
            }
        }
        updateClearButton()
    }

    fun returnResult(point: RoutePoint) {
        dismiss()
        // The sheet is dismissed before the result is sent; without a MainActivity nothing is
        // published.
        val m = activity as? MainActivity ?: return
        val bundle = Bundle()
        bundle.putString("search_address_result", RoutePoint.encode(point))
        m.supportFragmentManager.setFragmentResult("search_address_result", bundle)
    }

    fun buildItems(activity: MainActivity): ArrayList<ListItem> {
        // binding is only set in onCreateDialog, so the first call from onCreate must skip hiding
        // the progress bar.
        if (::binding.isInitialized) {
            (binding.progressBar as ProgressBar).visibility = View.GONE
        }
        val res = ArrayList<ListItem>()
        val results = loaderState.activeLoader?.results
        if (results == null) {
            // Bit 1 of options adds a current-location row and bit 2 adds favorites; with no
            // arguments options is 0 and only the pick-on-map row and history appear.
            val options = arguments?.getInt("options", 0) ?: 0
            if (BitFlags.hasFlag(options, 1)) {
                val myLoc = RoutePoint.currentLocationPlace((activity.application as GalileoApp).navigationController.lastLocation, activity)
                if (myLoc != null) {
                    val c = CellFactory.createMyLocationCell(myLoc, activity)
                    c.values.put(17, RoutePointClickListener({ returnResult(it as RoutePoint) }, myLoc, 0))
                    res.add(c)
                }
            }
            val startC = CellFactory.createSelectPlaceCell(activity)
            startC.values.put(17, AddressPickOnMapClick(this, activity))
            res.add(startC)
            if (BitFlags.hasFlag(options, 2)) {
                val points = FavoritesManager.getInstance().getFavorites()
                for (fav in points) {
                    val p = fav.point ?: continue
                    val ch = FavoriteCells.createPlaceCell(activity, fav)
                    ch.values.put(17, RoutePointClickListener({ returnResult(it as RoutePoint) }, p, 1))
                    res.add(ch)
                }
            }
            val realm = DbHelper.getHistoryRealm()
            // Every history item, newest first by date; a null realm yields an empty list.
            val historyItems = realm?.query(ModelHistoryItem::class, "TRUEPREDICATE")
                ?.sort("date", Sort.DESCENDING)
                ?.find().orEmpty()
            run {
                val i = historyItems.iterator()
                while (i.hasNext()) {
                    val next = i.next()
                    val ch = CellFactory.createHistoryCell(next, activity) ?: continue
                    val historyTitle = ch.values[0]?.toString() ?: continue
                    ch.setIcon(MapIconType.icon_history)
                    ch.values.put(17, AddressHistoryClick(ch, this, historyTitle))
                    res.add(ch)
                    // The cap counts every row in res, not just history rows: with a my-location
                    // row, the pick-on-map row and two favorites already present, at most 16
                    // history rows are added.
                    if (res.size >= 20) {
                        break
                    }
                }
            }
        } else {
            for (r in results) {
                val type = (r as SearchResult).toListItem(activity, (activity.application as GalileoApp).navigationController.lastLocation)
                if (r is SearchHint) {
                    val obj = r.obj
                    // Only hints whose object type is 2 and that lack a waterway value get an
                    // insert accessory button.
                    if (obj.type == 2 && obj.valueForKey("waterway") == null) {
                        ListItem.addAccessoryButton(type, R.drawable.ic_search_insert, 0, HintInsertClick(type, activity, this), 2)
                    }
                }
                type.values.put(17, AddressResultClick(r, this))
                res.add(type)
            }
        }
        // A big separator ends the list in both branches.
        res.add(CellFactory.createBigSeparator())
        return res
    }
}
