package unnamed

import android.app.AlertDialog
import android.content.Context

/**
 * The choice dialog of DialogHelper.showChoiceDialog (FileImporter, ActionClickListener): the items
 * as a single-choice list under the title (or the message), the checked item chosen at first. OK
 * hands the chosen item's tag to the callback; Cancel or dismissing the dialog hands null.
 */
fun showChoiceDialog(context: Context, title: String? = null, message: String? = null, items: List<DialogItem>,
                     callback: (Any?) -> Unit) {
    var chosen = items.indexOfFirst { it.checked }
    var answered = false
    AlertDialog.Builder(context)
        .setTitle(title ?: message)
        .setSingleChoiceItems(items.map { it.title }.toTypedArray(), chosen) { _, which -> chosen = which }
        .setPositiveButton(android.R.string.ok) { _, _ ->
            answered = true
            callback(items.getOrNull(chosen)?.tag)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener { if (!answered) callback(null) }
        .create().show()
}
