/*
 * Shows a route-planning sheet with rows for the start and finish points, the user's favorites, an
 * add-place row and up to twenty recent history entries. Choosing a point goes through setPoint,
 * which swaps the matching row in place. Once neither start nor finish is a placeholder, the sheet
 * closes and a route preview between them is requested. refreshItems rebuilds the list from
 * scratch through buildItems, and setupRecyclerView attaches an ItemTouchHelper driven by
 * RoutePointsSwipeCallback.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelHistoryItem
import com.garvobex.galileo.viewholders.RecyclerViewCell
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort

class RoutePointsFragment :SheetFragment() {
    /**
     * Set by setupRecyclerView; it stays null until the recycler view is attached.
     */
    @JvmField
    var itemTouchHelper: ItemTouchHelper? = null

    @JvmField
    var hasPendingChanges = false
    @JvmField
    var startPoint: RoutePoint = RoutePoint.START_PLACEHOLDER
    @JvmField
    var finishPoint: RoutePoint = RoutePoint.END_PLACEHOLDER

    /**
     * The start placeholder stays when there is no current location place or the host is not a
     * MainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity as? MainActivity ?: return
        val app = (activity.application as GalileoApp)
        // The start is the current location when there is one; finishPoint always starts empty.
        RoutePoint.currentLocationPlace(app.navigationController.lastLocation, activity)?.let {
            startPoint = it
        }
    }

    /**
     * Only favorite rows showing the arrange icon get a RoutePointTouchListener on their second
     * accessory icon; every other row is left as bound.
     */
    override fun onBindCell(cell: RecyclerViewCell, item: ListItem): Boolean {
        val data = item.values.get(16)
        if (data is Favorite && item.values.get(10) == R.drawable.ic_arrange) {
            cell.accessory2IconView.setOnTouchListener(RoutePointTouchListener(this, cell, 1))
        }

        return false
    }

    override fun buildItems(activity: MainActivity): ArrayList<ListItem> {
        val result = arrayListOf(
            CellFactory.createSheetTitle(this, R.string.route),
            createPointRow(startPoint, activity),
            createPointRow(finishPoint, activity),
            CellFactory.createSeparator(),
        )
        // Each favorite gets an accessory by case: an add button when it has no point yet, a
        // chevron for home or work, and an edit action otherwise. Its click action is stored under
        // key 17 and its remove action under key 20.
        FavoritesManager.getInstance().getFavorites().forEach { item ->
            val favs = FavoriteCells.createPlaceCell(activity, item)

            favs.enableDragging()
            val point = item.point
            when {
                point == null -> ListItem.addAccessoryButton(favs, R.drawable.ic_add, R.color.accent_color, null, 0)
                item.isHomeOrWork() -> ListItem.addAccessoryButton(favs, R.drawable.ic_chevron_right, 0, null, 0)
                else -> ListItem.addAccessoryButton(favs, R.drawable.ic_edit, 0, FavoriteEditAction(this, item, 15), 0)
            }
            favs.values.put(17, FavoriteClickAction(point, this, activity, item, 2))
            favs.values.put(20, FavoriteRemoveAction(item, this, 1))
            result.add(favs)
        }

        val addMore = ListItem.createItem(0, 3, R.string.add_place, 0, null).apply {
            setIcon(
                AppUtils.getTintedDrawable(
                    activity,
                    R.drawable.ic_add,
                    AppUtils.getColorSafe(activity, R.color.accent_color)
                )
            )
        }
        addMore.values.put(17, DismissListener(15, this))
        result.add(addMore)
        result.add(CellFactory.createSeparator())


        // If the history database is unavailable, this section is skipped but its closing
        // separator is still added. Rows that cannot be built or have no value under key 0 are
        // skipped without counting, so the limit of 20 counts only rows actually added, newest
        // first.
        DbHelper.getHistoryRealm()?.let { realm ->
            val history = realm.query<ModelHistoryItem>().sort("date", Sort.DESCENDING).find()
            var count = 0
            val limit = 20
            for (item in history) {
                val cell = CellFactory.createHistoryCell(item, activity) ?: continue
                val pointStr = cell.values.get(0)?.toString() ?: continue
                cell.values.put(17, FavoriteClickAction(cell, this, activity, pointStr, 1))
                result.add(cell)
                count += 1
                if (count >= limit) break
            }
        }
        result.add(CellFactory.createSeparator())

        return result
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        val activity = activity as? MainActivity ?: return
        val helper = ItemTouchHelper(RoutePointsSwipeCallback(activity, this))
        helper.attachToRecyclerView(recyclerView)
        itemTouchHelper = helper
    }

    fun createPointRow(point: RoutePoint, activity: MainActivity): ListItem {
        // Start versus finish is decided by identity with the current startPoint, so setPoint must
        // assign the field before calling this; any other object, even an equal one, gets the
        // finish icon.
        val isStart = (point === startPoint)
        val iconId = if (isStart) R.drawable.ic_nav_bottom_start_cur else R.drawable.ic_nav_bottom_finish

        val item = if (point.isPlaceholder()) {
            ListItem(0, point, 1).apply {
                // Empty points pick their placeholder title from ordinal; any other ordinal falls back
                // to "add".
                setTitleRes(when (point.ordinal) {
                    -2147483646 -> R.string.route_point_from
                    Int.MIN_VALUE -> R.string.route_point_to
                    else -> R.string.route_point_add
                }, R.color.secondary_label)
                setIcon(iconId)
                // Tapping the row passes mode 0 to SearchClickListener and tapping its accessory
                // passes mode 1; a filled row instead offers mode 2 on its clear button.
                values.put(17, SearchClickListener(this@RoutePointsFragment, isStart, 0))
                ListItem.addAccessoryButton(
                    this,
                    AppUtils.getTintedDrawable(
                        activity,
                        R.drawable.ic_select_place,
                        AppUtils.getColorSafe(activity, R.color.accent_color)
                    ),
                    0,
                    SearchClickListener(this@RoutePointsFragment, isStart, 1),
                    0
                )
            }
        } else {
            ListItem(0, point, 1).apply {
                setTitle(point.name, 0)
                setIcon(iconId)
                ListItem.addAccessoryButton(this, R.drawable.ic_clear, 0, SearchClickListener(this@RoutePointsFragment, isStart, 2), 0)
            }
        }
        return item
    }

    fun refreshItems() {
        val activity = activity as? MainActivity ?: return

        // Replaces the whole list instead of patching rows, so every row reflects the current
        // start, finish, favorites and history.
        adapter.items = buildItems(activity)
        adapter.refresh()
    }

    fun setPoint(point: RoutePoint, isStart: Boolean) {
        val activity = activity as? MainActivity ?: return
        val index = if (isStart) {
            // The old point object is looked up before the field is replaced, because the adapter
            // still holds the row built from it.
            val index = adapter.positionOf(startPoint)
            startPoint = point
            index
        } else {
            val index = adapter.positionOf(finishPoint)
            finishPoint = point
            index
        }
        // A negative index means the old row is not in the list; the field still changes, but no
        // row is redrawn.
        if (index >= 0) {
            val item = createPointRow(point, activity)
            adapter.items.set(index, item)
            adapter.notifyRowChanged(index)
        }

        // Example: with start set to the current location and a finish just chosen, neither is a
        // placeholder, so the sheet closes and a preview of the two-point route is scheduled.
        if (!startPoint.isPlaceholder() && !finishPoint.isPlaceholder()) {
            close()
            val wp = RoutePointParcelCreator.createRouteFromPoints(startPoint, finishPoint)
            activity.runWhenReady(RoutePreviewRequest(activity, wp, false, 1))
        }
    }
}
