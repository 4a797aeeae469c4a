/*
 * Lets a list fragment switch between a single mode, where tapping a row picks it or forwards the
 * click, and a multi mode, where rows show checkboxes and a bottom bar offers select-all and
 * delete. The shared selectedItems set holds the checked rows, and every mode change goes through
 * setSelectionMode. That method empties the set when leaving multi mode, redraws the toolbar and
 * bottom bar, and rebinds every row. Multi mode is entered from the edit menu item or
 * beginSelection, and left through back, delete or onResume. Subclasses decide which rows are
 * selectable and how an item is removed.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.ItemTouchHelper
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell

/**
 * Base class for selectable lists; it is its own MenuProvider and popup-menu listener, so both
 * menus reach onMenuItemClick.
 */
abstract class BaseSelectionFragment(
    layoutId: Int = R.layout.fragment_rv_container_selectable,
    flag: Boolean = false,
) : BaseListFragment(layoutId, flag), MenuProvider, PopupMenu.OnMenuItemClickListener {

    @JvmField
    var selectionMode = SELECTION_MODE_SINGLE
    /**
     * A hash set, so membership relies on ListItem equality and adding a duplicate does nothing;
     * it is emptied whenever the mode returns to single.
     */
    val selectedItems = HashSet<ListItem>()
    /**
     * Created in onViewCreated and stays null before that, in which case drag handles do nothing.
     */
    var touchHelper: ItemTouchHelper? = null

    /**
     * These stay null when the host is not a MainActivity or the layout lacks the views, and every
     * use null-checks them.
     */
    var bottomBar: LinearLayout? = null
    var selectAllButton: ImageButton? = null
    var deleteButton: View? = null

    final override val isSelectionMode: Boolean
        get() = selectionMode == SELECTION_MODE_MULTI

    /**
     * The early return keeps repeated calls, such as the one in onResume, from redrawing; a mode
     * change rebinds all rows because each row swaps between checkbox and normal accessories.
     */
    fun setSelectionMode(mode: Int) {
        if (selectionMode == mode) return
        selectionMode = mode
        if (selectionMode == SELECTION_MODE_SINGLE) {
            selectedItems.clear()
        }
        updateToolbar(true)
        val adapter = recyclerView.adapter
        adapter?.notifyDataSetChanged()
        (hostActivity as? BaseMapActivity)?.commitFragmentTransaction()
    }

    /**
     * Returns false when already in multi mode; the anchor is added before the switch, so the
     * first rebind already shows it checked.
     */
    fun beginSelection(anchorItem: ListItem?): Boolean {
        if (selectionMode != SELECTION_MODE_SINGLE) return false
        if (anchorItem != null) {
            selectedItems.add(anchorItem)
        }
        setSelectionMode(SELECTION_MODE_MULTI)
        return true
    }

    fun toggleSelection(item: ListItem?) {
        // Ignored outside multi mode or for null.
        if (selectionMode != SELECTION_MODE_MULTI || item == null) return

        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            selectedItems.add(item)
        }

        // Refresh only the toggled row
        val adapter = adapter
        // indexOf gives -1 for an item no longer in the adapter, and then no row is refreshed.
        val position = adapter.items.indexOf(item)
        if (position >= 0) {
            adapter.setItem(position, item)
        }

        val activity = hostActivity as? MainActivity ?: return
        updateBottomBar(activity)
    }

    open fun onSelectionChanged() {
        // Optional hook for subclasses
    }

    /**
     * Delete is enabled only with a non-empty selection, and its tint method depends on whether it
     * is an image or text button.
     */
    open fun updateBottomBar(activity: MainActivity) {
        val hasSelection = selectedItems.isNotEmpty()
        deleteButton?.isEnabled = hasSelection
        if (deleteButton is ImageButton) {
            (deleteButton as ImageButton).setColorFilter(
                ColorHelper.getColorSafe(
                    activity,
                    if (hasSelection) R.color.accent_color else R.color.inactive_item_dark
                )
            )
        } else if (deleteButton is AppCompatButton) {
            (deleteButton as AppCompatButton).setTextColor(
                ColorHelper.getColorSafe(
                    activity,
                    if (hasSelection) R.color.primary_label else R.color.secondary_label
                )
            )
        }

        val selectAll = selectAllButton
        if (selectAll != null) {
            // With three selectable rows of which two are selected, this is true and the
            // select_all icon shows; once all three are selected it shows deselect_all, matching
            // the toggle in onClick.
            val hasUnselected = adapter.items.any { item: ListItem ->
                isSelectable(item) && !selectedItems.contains(item)
            }
            val iconRes = if (hasUnselected) R.drawable.select_all else R.drawable.deselect_all
            selectAll.setImageDrawable(
                UiUtils.getDrawable(activity, iconRes)
            )
        }
    }

    /**
     * Each resume drops any selection left from before.
     */
    override fun onResume() {
        super.onResume()
        setSelectionMode(SELECTION_MODE_SINGLE)
    }

    final override fun onMenuItemSelected(item: MenuItem): Boolean {
        return onMenuItemClick(item)
    }

    /**
     * If the host is not a MainActivity, this returns before finding the views, so the bar,
     * buttons and touchHelper stay null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = hostActivity as? MainActivity ?: return
        bottomBar = view.findViewById(R.id.bottomBar)
        selectAllButton = bottomBar?.findViewById(R.id.btnSelectAll)
        selectAllButton?.setOnClickListener(this)

        deleteButton = bottomBar?.findViewById(R.id.btnDelete)
        deleteButton?.setOnClickListener(this)

        touchHelper = ItemTouchHelper(SelectionSwipeCallback(activity, this)).apply {
            attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Decides which rows get checkboxes and which ones select-all picks up.
     */
    abstract fun isSelectable(item: ListItem): Boolean

    /**
     * When true, a row that is not selectable still gets a click handler in multi mode.
     */
    open fun isActionable(item: ListItem): Boolean {
        return false
    }

    /**
     * Only a true result removes the row from the adapter in deleteSelected.
     */
    abstract fun removeItem(item: ListItem): Boolean

    open fun isReorderable(item: ListItem): Boolean {
        return false
    }

    open fun canMove(from: Int, to: Int): Boolean {
        return false
    }

    /**
     * Called on every single-mode bind.
     */
    open fun updateAccessory(item: ListItem) {
    }

    /**
     * Returns false in single mode and for rows that are neither selectable nor actionable, and
     * true once it has bound the row itself.
     */
    override fun bindCell(holder: RecyclerViewCell, item: ListItem): Boolean {
        val selectable = isSelectable(item)
        if (selectionMode == SELECTION_MODE_SINGLE) {
            // The row's accessory (a list's checkmark) follows the current state when it is drawn.
            updateAccessory(item)
            // Rows whose accessory-2 icon is the arrange handle start a drag on touch
            if (item.values[10] == R.drawable.ic_arrange) {
                // Dragging starts on ACTION_DOWN, with no long press, and the listener returns
                // false so the touch is not consumed.
                holder.accessory2IconView.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper?.startDrag(recyclerView.getChildViewHolder(holder))
                    }
                    false
                }
            }
            return false
        }
        if (!selectable && !isActionable(item)) {
            return false
        }

        // The default binding runs first, so the listener and accessories set below replace its
        // own.
        adapter.bindDefault(holder, item)
        // The mode is checked when the click happens, not when the row was bound.
        holder.setOnClickListener { view: View ->
            if (selectionMode == SELECTION_MODE_SINGLE) {
                if (selectable) {
                    val index = adapter.items.indexOf(item)
                    // Tapping the already chosen row does nothing; a new choice updates
                    // selectedIndex and refreshes the map.
                    if (adapter.selectedIndex != index) {
                        adapter.selectedIndex = index
                        val activity = hostActivity as? MainActivity
                        activity?.updateMap()
                    }
                } else {
                    // The tag carries the item to onClick.
                    view.tag = item
                    onClick(view)
                }
                return@setOnClickListener
            }

            if (selectable) {
                toggleSelection(item)
            } else {
                view.tag = item
                onClick(view)
            }
        }

        if (selectable) {
            val checkedIcon = if (selectedItems.contains(item)) {
                R.drawable.ic_check_box
            } else {
                R.drawable.ic_check_box_blank
            }
            holder.setAccessory(checkedIcon, 0, null)
            holder.setAccessory2Image(0, null)
            return true
        }

        // Actionable rows that are not selectable get a coloured accessory with no checkbox.
        holder.setAccessory(null, R.color.accessory, null)
        holder.setAccessory2Image(0, null)
        return true
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnSelectAll) {
            val activity = hostActivity as? MainActivity ?: return
            var addedAny = false
            for (item in adapter.items) {
                // add returns false for items already selected; for example, with both of two
                // selectable rows already checked nothing is added, so the set is cleared and the
                // button deselects all.
                if (isSelectable(item) && selectedItems.add(item)) {
                    addedAny = true
                }
            }

            if (!addedAny) {
                selectedItems.clear()
            }

            updateBottomBar(activity)
            val adapter = recyclerView.adapter
            adapter?.notifyDataSetChanged()
        } else if (v.id == R.id.btnDelete) {
            deleteSelected()
        } else if (v.id == R.id.btnMenu) {
            // A popup with the single edit entry, which is handled by onMenuItemClick.
            val menu = PopupMenu(v.context, v)
            menu.menu.add(0, MENU_SELECTION_MODE, 0, R.string.edit)
            if (menu.menu.size() == 0) return
            menu.setOnMenuItemClickListener(this)
            menu.show()
        } else {
            super.onClick(v)
        }
    }

    final override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == MENU_SELECTION_MODE) {
            setSelectionMode(SELECTION_MODE_MULTI)
            return true
        }
        return false
    }

    /**
     * In multi mode, back leaves selection instead of navigating.
     */
    final override fun onBackPressed() {
        if (selectionMode == SELECTION_MODE_MULTI) {
            setSelectionMode(SELECTION_MODE_SINGLE)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The normal look shows the menu button and search, registers the menu provider and shows the
     * right button only if some row is selectable. Selection mode hides these, removes the
     * provider and uses accent colours.
     */
    override fun updateToolbar(forced: Boolean) {
        setupToolbar(true, forced)

        val tb = toolbar ?: return
        val activity = hostActivity as? MainActivity ?: return
        if (!isSelectionMode) {
            tb.setupMenuButton(this)
            if (this is SearchView.OnQueryTextListener) {
                tb.setupSearchView(this)
                tb.searchView?.visibility = View.VISIBLE
            }
            val hasSelectable = adapter.items.any { item -> isSelectable(item) }
            tb.rightButton?.visibility = if (hasSelectable) View.VISIBLE else View.GONE
            activity.addMenuProvider(this, viewLifecycleOwner)

            tb.setBackgroundColor(ColorHelper.getColorSafe(activity, R.color.barBackground))
            tb.backButton.setColorFilter(ColorHelper.getColorSafe(activity, R.color.barButtonColor))
            (tb.titleView as? TextView)?.setTextColor(
                ColorHelper.getColorSafe(activity, R.color.primary_label)
            )
        } else {
            tb.rightButton?.visibility = View.GONE
            tb.searchView?.visibility = View.GONE
            tb.setBackgroundColor(ColorHelper.getColorSafe(activity, R.color.accent_color))
            activity.removeMenuProvider(this)

            val color = ColorHelper.getColorSafe(activity, R.color.system_background)
            tb.backButton.setColorFilter(color)
            (tb.titleView as? TextView)?.setTextColor(color)
        }

        val bar = bottomBar
        if (bar != null) {
            if (!isSelectionMode) {
                bar.translationY = 0f
                // Hiding slides the bar down by bottom_bar_height, passing View.GONE and the bar
                // to RowCallback.
                bar.animate(
                    activity.resources.getDimension(R.dimen.bottom_bar_height),
                    RowCallback(View.GONE, bar)
                )
            } else {
                // Showing starts the bar offset by toolbar_height and animates it to zero, then
                // refreshes its buttons.
                bar.visibility = View.VISIBLE
                bar.translationY = activity.resources.getDimension(R.dimen.toolbar_height)
                bar.animate(0f, null)
                updateBottomBar(activity)
            }
        }
    }

    /**
     * Left empty because the item is added in onPrepareMenu.
     */
    final override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    final override fun onPrepareMenu(menu: Menu) {
        val count = 0 and 0
        // Clearing first keeps repeated prepares from adding the edit item twice.
        menu.clear()
        menu.add(count, MENU_SELECTION_MODE, 0, R.string.edit)
    }

    /**
     * Each selected item is removed from the model, and its row only when that succeeds; the mode
     * switch afterwards empties the set.
     */
    open fun deleteSelected() {
        for (item in selectedItems) {
            val didRemove = removeItem(item)
            if (didRemove) {
                val index = adapter.items.indexOf(item)
                adapter.removeAt(index)
            }
        }
        setSelectionMode(SELECTION_MODE_SINGLE)
    }

    companion object {
        /**
         * Single mode is 1 and multi mode is 0, and 1032 is the id of the edit menu item.
         */
        private const val SELECTION_MODE_SINGLE = 1
        private const val SELECTION_MODE_MULTI = 0
        private const val MENU_SELECTION_MODE = 1032
    }
}
