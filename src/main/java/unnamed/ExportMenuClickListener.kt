package unnamed

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.launch

/**
 * The share menu's choice (ShareHelper.showExportMenu): a format code (0 KML, 1 GPX, 2 GeoJSON,
 * 3 CSV, 4 a link, 5 a geo URI) exports the rows that way. -1 is the file submenu, which opens by
 * itself; -2, the recorded track's picture, opens the share-image sheet (ShareImageDialog) on it.
 */
class ExportMenuClickListener(
    private val item: ListItem2?,
    private val activity: MainActivity,
    private val list: List<*>
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val format = menuItem.itemId
        if (format == -2 && item != null) {
            ShareImageDialog().apply { arguments = bundleOf("uuid" to item.uuid) }.show(activity.supportFragmentManager, null)
            return true
        }
        if (format < 0) {
            return false
        }
        activity.lifecycleScope.launch { ShareHelper.exportItems(activity, list, format) }
        return true
    }
}
