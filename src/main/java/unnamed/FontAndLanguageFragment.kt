/*
 * Shows the font-size tabs and the ordered list of map label languages, and saves every edit back
 * to the locale settings. Rows of type 1 are languages whose code sits in values[16]. Selection
 * changes, deletions, removals and drags change the adapter, and applyLanguageOrder rebuilds the
 * language order from it while keeping the current unit system. While resumed, a listener on
 * "localeSettings" reloads the rows when the settings change.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapLocaleSettings

class FontAndLanguageFragment : BaseSelectionFragment() {

    /**
     * Counted once, when the fragment is created.
     */
    val languageCount = GLMapLocaleSettings.getValidLanguages().size

    override fun deleteSelected() {
        super.deleteSelected()
        applyLanguageOrder(null)
    }

    override fun isSelectable(item: ListItem): Boolean {
        // The "native" row cannot be selected, so it is never removed through selection.
        return item.type == 1 && (item.values[16] as? String) != "native"
    }

    override fun isActionable(item: ListItem): Boolean {
        return item.type == 1
    }

    override fun onSelectionChanged() {
        applyLanguageOrder(null)
    }

    override fun removeItem(item: ListItem): Boolean {
        // Returning true reports the removal as handled; the removed row is skipped when the new
        // order is written.
        applyLanguageOrder(item)
        return true
    }

    override fun canMove(src: Int, dst: Int): Boolean {
        val srcItem = adapter.getItem(src)
        val dstItem = adapter.getItem(dst)
        if (srcItem != null && dstItem != null && srcItem.type == 1 && dstItem.type == 1) {
            // This check also performs the move, and only between two language rows, so headers,
            // tabs and the button stay in place.
            adapter.swap(src, dst)
            return true
        }
        return false
    }

    fun applyLanguageOrder(removedItem: ListItem?) {
        val order = ArrayList<String>()
        for (item in adapter.items) {
            val lang = item.values[16] as? String
            if (item.type == 1 && lang != null) {
                // Rows are matched by language code, e.g. rows en, native, de with de removed
                // saves [en, native].
                val removed = removedItem?.values?.get(16) as? String
                if (lang != removed) {
                    order.add(lang)
                }
            }
        }
        // The unit system is carried over so that only the language order changes.
        val units = AppSettings.getLocaleSettings().unitSystem
        AppSettings.setLocaleSettings(GLMapLocaleSettings(order.toTypedArray(), units))
    }

    fun createFontPreview(activity: BaseMapActivity, textSize: Float): BitmapDrawable {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        val paint = Paint(1)
        paint.isFakeBoldText = true
        paint.textSize = textSize
        paint.color = ThemeColors.getColorSafe(activity, R.color.primary_label)
        paint.textAlign = Paint.Align.LEFT
        // The ascent is negated to a positive height. Drawing at that baseline puts the glyph top
        // at y = 0, e.g. ascent -12 and descent 4 give a 16-pixel-high bitmap with text drawn at y
        // = 12.
        val ascent = -paint.ascent()
        val width = Math.ceil(paint.measureText("Aa").toDouble()).toFloat()
        val height = Math.ceil((paint.descent() + ascent).toDouble()).toFloat()
        val bmp = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawText("Aa", 0.0f, ascent, paint)
        return BitmapDrawable(requireActivity().getResources(), bmp)
    }

    override fun onStart() {
        super.onStart()
        // Any listeners held for this fragment are dropped before onResume registers the locale
        // listener.
        AppSettings.removeListeners(this)
    }

    override fun onResume() {
        super.onResume()
        AppSettings.addListener(
            "localeSettings",
            this,
            false,
            this::reloadItems
        )
    }

    override fun updateToolbar(animated: Boolean) {
        super.updateToolbar(animated)
        val parent = activity as? MainActivity
        val title = parent?.getString(R.string.action_fonts_and_language)
        toolbar?.setTitleText(title)
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        var i = 0
        val list = ArrayList<ListItem>()
        list.add(CellFactory.createHeader(R.string.settings_font_size))
        val fontSizeItem = CellFactory.createTabs(FontSizeDataSource(this, activity))
        list.add(fontSizeItem)
        list.add(CellFactory.createHeader(R.string.settings_language))
        // The rows follow the saved order, which is also the order applyLanguageOrder writes.
        val languages = AppSettings.getLocaleSettings().order

        while (i < languages.size) {
            val item = ListItem(1, languages[i])
            var title = languages[i]
            if (title == "native") {
                title = activity.getResources().getString(R.string.language_native)
            } else {
                // Codes without a known voice locale or display name show the raw code.
                val locale = VoiceLocales.byLanguage[title] as? VoiceLocale
                if (locale != null) {
                    val name = locale.displayName
                    if (name != null) {
                        title = name
                    }
                }
            }
            item.setTitle(title, 0)
            item.enableDragging()
            list.add(item)
            i++
        }

        // i now equals the number of saved languages, e.g. with 3 valid languages the add button
        // still shows for 3 saved entries and hides at 4.
        if (i <= languageCount) {
            list.add(ListItem.button(R.string.add_language))
        }
        list.add(CellFactory.createFooter(R.string.fonts_and_language_hint))
        return list
    }
}
