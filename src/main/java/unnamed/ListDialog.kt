package unnamed

import android.app.AlertDialog
import android.content.Context

/**
 * The list dialog of DialogHelper.showListDialog (MainActivityAction): the items' titles as a
 * plain list under the title (or the message). A tap closes it and hands the tapped item's
 * position to the callback; dismissing it chooses nothing.
 */
fun showListDialog(context: Context, title: String? = null, message: String? = null, items: List<DialogItem>,
                   callback: (Any?) -> Unit) {
    AlertDialog.Builder(context)
        .setTitle(title ?: message)
        .setItems(items.map { it.title }.toTypedArray()) { _, which -> callback(which) }
        .show()
}
