package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell

/**
 * The table list: one row per ListItem. A row's type is its view type; the owner (callbacks) may
 * give a holder for it, else type 0 is a RecyclerViewCell drawn from the item's values and any
 * other type is that layout inflated (cell_title, with an owner, is the owner's title row:
 * DetailsHeader, which the owner fills). Key 17 holds the row's action (a click listener, a
 * CheckableItem for a switch or a ValueProperty for a number field), key 18 its long-click listener.
 */
open class ItemAdapter(
    @JvmField val activity: Context,
    @JvmField val callbacks: ListCallbacks?,
    items: ArrayList<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: ArrayList<ListItem> = items

    /** false: rows change without item animations (set before attachTo). */
    @JvmField
    var enabled = true

    @JvmField
    var selectedIndex = -1

    @JvmField
    var recyclerView: RecyclerView? = null

    /** The undo row's side padding (UndoViewHolder); never asked for yet. */
    @JvmField
    var showPadding = false

    /** Who takes an undo row's tap (UndoViewHolder): the list itself, onUndo. */
    @JvmField
    val listener: ItemAdapter = this

    /** The search screen's name for the rows. */
    var menuItems: ArrayList<ListItem>
        get() = items
        set(value) {
            items = value
        }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (!enabled) {
            recyclerView.itemAnimator = null
        }
    }

    fun attachTo(recyclerView: RecyclerView) = attachRecyclerView(recyclerView)

    /** Drops the pooled views of a type, so a new holder is made for it next time. */
    fun releaseViewType(viewType: Int) {
        recyclerView?.recycledViewPool?.setMaxRecycledViews(viewType, 0)
    }

    fun getItem(position: Int): ListItem? = items.getOrNull(position)

    /** The row whose object (key 16) is [data], or -1. */
    fun positionOf(data: Any?): Int = items.indexOfFirst { it.values.get(16) == data }

    /** The first row showing this icon (a settings sheet finds its row by it), or -1. */
    fun indexOfIcon(icon: Any?): Int = items.indexOfFirst { it.values.get(4) == icon }

    fun notifyItemsChanged() = notifyDataSetChanged()

    fun refresh() = notifyDataSetChanged()

    fun notifyChanged() = notifyDataSetChanged()

    fun reloadAll() = notifyDataSetChanged()

    fun clear() = notifyDataSetChanged()

    fun notifyRowChanged(position: Int) = notifyItemChanged(position)

    fun setItem(position: Int, item: ListItem) {
        items[position] = item
        notifyItemChanged(position)
    }

    fun updateItem(position: Int, item: ListItem) = setItem(position, item)

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun insertItem(position: Int, item: ListItem) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun removeAt(position: Int) = removeItem(position)

    fun swap(from: Int, to: Int) {
        java.util.Collections.swap(items, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        callbacks?.createViewHolder(inflater, parent, viewType)?.let { return it }
        if (viewType == R.layout.cell_title && callbacks != null) {
            return DetailsHeader(inflater.inflate(viewType, parent, false), callbacks)
        }
        if (viewType == R.layout.cell_tabs) {
            return TabViewHolder(inflater.inflate(viewType, parent, false))
        }
        if (viewType == R.layout.item_undo) {
            return UndoViewHolder(this, inflater.inflate(viewType, parent, false))
        }
        // A list's own row kind (a small number, not a layout id) that the owner draws no holder
        // for is the default row too.
        if (viewType == 0 || viewType ushr 24 == 0) {
            return CellHolder(RecyclerViewCell(parent.context))
        }
        return LayoutHolder(inflater.inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (holder is CellHolder) {
            bindCell(holder.cell, item)
        } else if (holder is BaseViewHolder) {
            holder.bind(item)
        } else if (holder is LayoutHolder) {
            holder.bind(item)
        }
    }

    /** Draws the item's values into the cell unless the owner's bindCell did it all. */
    open fun bindCell(cell: RecyclerViewCell, item: ListItem) {
        callbacks?.folderTitle(item)
        if (callbacks?.bindCell(cell, item) == true) {
            return
        }
        bindDefault(cell, item)
    }

    /** The default row drawn from the item's values. */
    fun bindDefault(cell: RecyclerViewCell, item: ListItem) {
        val values = item.values
        val titleColor = values.get(3) as? Int ?: 0
        cell.setPrimaryText(item.getTitle(cell.context), if (titleColor != 0) titleColor else R.color.primary_label, null)
        cell.setDetailTextBottom(values.get(1) as? CharSequence)
        cell.setIcon(1.0f, values.get(5) as? Int ?: 0, values.get(4))
        cell.setAccessory2Image(R.color.tableIcon, values.get(10))
        val action = values.get(17)
        when (action) {
            is CheckableItem -> cell.setAccessorySwitch(action)
            is ValueProperty -> cell.setAccessoryInputNumber(action, (values.get(16) as? Float) ?: Float.NaN)
            else -> {
                val buttonColor = values.get(7) as? Int ?: 0
                cell.setAccessory(values.get(6), if (buttonColor != 0) buttonColor else R.color.accessory, values.get(8) as? View.OnClickListener)
            }
        }
        val click = action as? View.OnClickListener
        cell.setOnClickListener(click)
        cell.isClickable = click != null
        val longClick = values.get(18) as? View.OnLongClickListener
        cell.setOnLongClickListener(longClick)
        cell.isLongClickable = longClick != null
        cell.isSelected = selectedIndex >= 0 && items.getOrNull(selectedIndex) === item
    }

    /** The rows waiting for their delayed removal: the host's (MainActivity's) pendingRemovals. */
    fun pendingRemovals(): MutableMap<Any, Runnable>? = (activity as? MainActivity)?.pendingRemovals

    /**
     * A swiped row: it waits 4 s as an undo row (item_undo, holding the row's item; a tap puts the
     * row back, UndoViewHolder), then the action runs on its item; the row goes when the action
     * says so, else the item comes back.
     */
    fun replaceItem(position: Int, action: RouteStorageValue) {
        val item = getItem(position) ?: return
        val pending = pendingRemovals() ?: return
        val undo = ListItem(R.layout.item_undo, item)
        val removal = Runnable {
            pending.remove(undo)
            val removed = action.onItemAction(item)
            val index = items.indexOf(undo)
            if (index >= 0) {
                if (removed) removeItem(index) else setItem(index, item)
            }
        }
        pending[undo] = removal
        (activity.applicationContext as GalileoApp).mainHandler.postDelayed(removal, 4000L)
        setItem(position, undo)
    }

    /** The undo row's tap (UndoViewHolder): its action is dropped and its item comes back after it. */
    fun onUndo(undo: ListItem) {
        val removal = pendingRemovals()?.remove(undo) ?: return
        (activity.applicationContext as GalileoApp).mainHandler.removeCallbacks(removal)
        insertItem(items.indexOf(undo) + 1, undo.values.get(16) as ListItem)
    }

    /** The default row. */
    class CellHolder(@JvmField val cell: RecyclerViewCell) : RecyclerView.ViewHolder(cell)

    /**
     * A row of one of the list's own layouts (header, footer, separators, sheet title): its title
     * goes to the view R.id.title and its click action (key 17) to R.id.button, or to the row.
     */
    class LayoutHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ListItem) {
            val title = itemView.findViewById<View>(R.id.title) as? TextView
            title?.text = item.getTitle(itemView.context)
            val action = item.values.get(17) as? View.OnClickListener
            val target = itemView.findViewById<View>(R.id.button) ?: itemView
            if (action != null || target !== itemView) {
                target.setOnClickListener(action)
            }
        }
    }
}
