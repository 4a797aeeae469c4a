package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.SparseArray
import com.garvobex.GalileoPro.R

/**
 * One row of a table list. type picks the row's view (a layout id, or a list's own row kind);
 * values holds the row's content by key: 0 title, 1 subtitle, 2 title resource, 3 title colour,
 * 4 icon (drawable id, Drawable, bitmap or icon description), 5 icon colour, 6 accessory button
 * icon, 7 its colour, 8 its listener, 16 the row's object, 17 its click action.
 */
class ListItem @JvmOverloads constructor(@JvmField val type: Int = 0, data: Any? = null) {
    @JvmField
    val values = SparseArray<Any?>()

    init {
        if (data != null) {
            values.put(16, data)
        }
    }

    /** Kotlin's defaults form as Java calls it: mask bit 1 means no type (0), bit 2 no object. */
    constructor(type: Int, data: Any?, mask: Int) : this(if (mask and 1 != 0) 0 else type, if (mask and 2 != 0) null else data)

    fun setTitle(title: CharSequence?, color: Int) {
        values.put(0, title)
        values.put(3, color)
    }

    fun setTitle(titleRes: Int, color: Int) = setTitleRes(titleRes, color)

    fun setTitleRes(titleRes: Int, color: Int) {
        values.put(2, titleRes)
        values.put(3, color)
    }

    fun setTextRes(titleRes: Int, color: Int) = setTitleRes(titleRes, color)

    fun setSubtitle(subtitle: CharSequence?) {
        values.put(1, subtitle)
    }

    fun setAction(action: Any?) {
        values.put(17, action)
    }

    /** Shows the arrange handle (accessory-2 icon) that BaseSelectionFragment starts a drag from. */
    fun enableDragging() {
        values.put(10, R.drawable.ic_arrange)
    }

    fun setIcon(icon: Any?) = setIcon(this, icon, 0, 0)

    fun setIcon(icon: Any?, color: Int) = setIcon(this, icon, color, 0)

    /** The title text, or the title resource's text when only that was set. */
    fun getTitle(context: Context): CharSequence? {
        val res = values.get(2) as Int?
        return values.get(0) as CharSequence? ?: res?.let { context.getString(it) }
    }

    fun getSubtitle(): CharSequence? = values.get(1) as CharSequence?

    companion object FormatItemFactory {
        /** Spans that mark the matched part of a search result's text. */
        @JvmField
        val highlightStyle = StyleSpan(Typeface.BOLD)

        @JvmField
        val highlightColor: Any? = null

        /** A row titled from a string resource; type and mask as in ListItem(type, data, mask). */
        @JvmStatic
        fun createItem(type: Int, mask: Int, titleRes: Int, color: Int, data: Any?): ListItem {
            val item = ListItem(type, data, mask)
            item.setTitleRes(titleRes, color)
            return item
        }

        /** A row titled with a text; type and mask as in ListItem(type, data, mask). */
        @JvmStatic
        fun create(type: Int, mask: Int, color: Int, data: Any?, title: CharSequence): ListItem {
            val item = ListItem(type, data, mask)
            item.setTitle(title, color)
            return item
        }

        /** A row that reads as a button: its title in the accent colour. */
        @JvmStatic
        fun button(titleRes: Int): ListItem = createItem(0, 3, titleRes, R.color.accent_color, null)

        /** Kotlin's defaults form: mask bit 2 means no colour (0). */
        @JvmStatic
        fun setIcon(item: ListItem, icon: Any?, color: Int, mask: Int) {
            item.values.put(4, icon)
            item.values.put(5, if (mask and 2 != 0) 0 else color)
        }

        @JvmStatic
        fun applyIcon(item: ListItem, icon: Any?, color: Int, mask: Int) = setIcon(item, icon, color, mask)

        @JvmStatic
        fun setImage(item: ListItem, icon: Any?, color: Int, mask: Int) = setIcon(item, icon, color, mask)

        @JvmStatic
        fun addIcon(item: ListItem, icon: Any?, color: Int, mask: Int) = setIcon(item, icon, color, mask)

        @JvmStatic
        fun `setIcon$default`(item: ListItem, icon: Any?, color: Int, mask: Int) = setIcon(item, icon, color, mask)

        /** A button at the row's end; mask bit 2 means no colour (0). */
        @JvmStatic
        fun addAccessoryButton(item: ListItem, icon: Any?, color: Int, listener: Any?, mask: Int) {
            item.values.put(6, icon)
            item.values.put(7, if (mask and 2 != 0) 0 else color)
            item.values.put(8, listener)
        }
    }
}
