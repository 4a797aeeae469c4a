/*
 * Runs one of two user actions chosen by kind: 0 builds a zip archive and offers it to other apps,
 * and any other value shows recent map errors in a dialog. The export shows a progress dialog,
 * builds the archive with ArchiveCreator on the IO dispatcher, and dismisses the dialog before
 * sharing, so the main thread waits without blocking.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import com.garvobex.GalileoPro.R
import globus.glmap.GLMapStorageFile
import kotlinx.coroutines.Dispatchers

class ArchiveExportCoroutine(private val kind: Int,
                             private val activity: BaseMapActivity) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> exportArchive()
            else -> showRecentErrors()
        }
    }

    private suspend fun exportArchive() {
        activity.showProgressDialog("Creating archive")
        // A null file means no archive was made, and the method then ends after the progress
        // dialog is dismissed.
        val file = CoroutineLauncher.withContext<GLMapStorageFile?>(Dispatchers.IO, ArchiveCreator(activity, null, 1))
        activity.dismissProgressDialog()

        if (file != null) {
            // No chooser is shown when no URI can be made for the file.
            val uri = FileUriHelper.getUri(file, activity)
            if (uri != null) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setDataAndType(uri, "application/zip")
                // Assigning flags grants the receiving app read access to the URI and replaces any
                // earlier flags.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // A failure to start the chooser is only printed to the log, and the user sees
                // nothing.
                try {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.export_file)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun showRecentErrors() {
        val errors: String? = null /* ValueKind.shared.loadDecoderAsync(): the map engine's recent errors, in no file; not compiled yet */
        val tv = TextView(activity)
        tv.text = errors
        tv.textSize = 11f
        tv.typeface = Typeface.MONOSPACE
        tv.movementMethod = ScrollingMovementMethod()
        // Twelve density-independent pixels are converted to pixels, e.g. density 2.75 gives 33.
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        tv.setPadding(padding, padding, padding, padding)
        // Long lines stay unwrapped and scroll sideways in the monospace view.
        tv.setHorizontallyScrolling(true)

        AlertDialog.Builder(activity)
            .setTitle("Recent map errors")
            .setView(tv)
            .setPositiveButton("Copy", CopyClickListener(activity, errors, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
