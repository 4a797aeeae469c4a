package unnamed

import android.app.AlertDialog
import android.content.Context

/**
 * The message dialog of DialogHelper.showDialog (MyCollectionsFragment's show/hide all): the
 * message under the title, one button per item beside Cancel. A tap on a button hands its tag to
 * the callback; Cancel or dismissing the dialog hands nothing.
 */
fun showDialog(context: Context, title: CharSequence? = null, message: CharSequence? = null, buttons: List<DialogItem>,
               callback: (Any?) -> Any?) {
    val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
    buttons.getOrNull(0)?.let { button -> builder.setPositiveButton(button.title) { _, _ -> callback(button.tag) } }
    buttons.getOrNull(1)?.let { button -> builder.setNeutralButton(button.title) { _, _ -> callback(button.tag) } }
    builder.setNegativeButton(android.R.string.cancel, null).show()
}
