/*
 * Builds a progress dialog for moving map storage to the location named by the "targetStorage"
 * argument. onCreateDialog inflates the layout, looks up five progress views one by one and
 * bundles them into MoveMapViews. It then launches MoveMapProgressTask on the fragment's lifecycle
 * scope before returning the dialog. startMove and showMoveProgress each launch a
 * MoveMapProgressUpdate that carries counts, bytes sent, total size and ETA to those views.
 * onDismiss sets an atomic dismissed flag, and the companion's collectFiles walks a GLMapStorage
 * tree to gather regular files.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapStorage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class MoveMapDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the host is not a MainActivity or the "targetStorage" argument is missing, the
        // default dialog is returned and no task is launched.
        val mainActivity = requireActivity() as? MainActivity ?: return super.onCreateDialog(savedInstanceState)

        val targetStorage: String = arguments?.getString("targetStorage")
            ?: return super.onCreateDialog(savedInstanceState)
        val dialogView = mainActivity.layoutInflater.inflate(R.layout.dialog_move_map_progress, null, false)
        // Tracks which view is looked up, so a missing one can be reported by its resource name
        var missingId = R.id.amountAndSize
        val amountAndSize = ViewBindings.findChildViewById<TextView>(dialogView, R.id.amountAndSize)
        if (amountAndSize != null) {
            missingId = R.id.copiedFilesAmount
            val copiedFilesAmount = ViewBindings.findChildViewById<TextView>(dialogView, R.id.copiedFilesAmount)
            if (copiedFilesAmount != null) {
                // The layout's root must be a ConstraintLayout, or this cast throws.
                val rootLayout = dialogView as ConstraintLayout
                missingId = R.id.progressAllFiles
                val progressAllFiles = ViewBindings.findChildViewById<ProgressBar>(dialogView, R.id.progressAllFiles)
                if (progressAllFiles != null) {
                    missingId = R.id.remainingTime
                    val remainingTime = ViewBindings.findChildViewById<TextView>(dialogView, R.id.remainingTime)
                    if (remainingTime != null) {
                        missingId = R.id.totalPercentage
                        val totalPercentage = ViewBindings.findChildViewById<TextView>(dialogView, R.id.totalPercentage)
                        if (totalPercentage != null) {
                            val moveMapViews = MoveMapViews().also {
                                it.amountAndSize = amountAndSize
                                it.copiedFilesAmount = copiedFilesAmount
                                it.progressAllFiles = progressAllFiles
                                it.remainingTime = remainingTime
                                it.totalPercentage = totalPercentage
                            }
                            // The task is launched before the dialog is returned, and
                            // lifecycleScope cancels it when the fragment's lifecycle is
                            // destroyed.
                            lifecycleScope.launch {
                                MoveMapProgressTask(mainActivity, this@MoveMapDialogFragment, moveMapViews, targetStorage)
                            }
                            // Only a cancel button is offered; it is handled by
                            // CancelClickListener with this fragment.
                            return AlertDialog.Builder(mainActivity)
                                .setView(rootLayout)
                                .setNegativeButton(mainActivity.getString(R.string.cancel), CancelClickListener(0, this))
                                .create()
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null, and missingId names the first view that was
        // absent. For example, a layout without copiedFilesAmount reports R.id.copiedFilesAmount,
        // and the default dialog is returned.
        ErrorReporter.report("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * The flag is set in onDismiss and never cleared here; an AtomicBoolean makes the change
     * visible to reads from other threads.
     */
    val dismissed = AtomicBoolean(false)

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        dismissed.set(true)
    }

    /**
     * Each call launches its own coroutine on the lifecycle scope, so updates stop once the
     * fragment's lifecycle is destroyed.
     */
    fun startMove(
        activity: MainActivity,
        moveMapViews: MoveMapViews,
        source: MoveMapFile?,
        fileCount: Int,
        sent: Long,
        totalSize: Long,
        eta: Long
    ) {
        lifecycleScope.launch {
            MoveMapProgressUpdate(moveMapViews, this@MoveMapDialogFragment, totalSize, source, sent, fileCount, activity, eta)
        }
    }

    /** A progress update while a file is copied: [sent] bytes of [totalSize], [file] the one being copied. */
    fun showMoveProgress(activity: MainActivity, views: MoveMapViews, file: MoveMapFile, files: List<MoveMapFile>,
                         sent: LongHolder, totalSize: Long, eta: Long) =
        startMove(activity, views, file, files.size, sent.value, totalSize, eta)

    companion object {
        @JvmField
        val BORDER_CACHE_NAMES = setOf("borders.cache")
        // The set literal keeps only one copy of the repeated "ms", so it holds seven extensions.
        @JvmField
        val CACHE_EXTENSIONS = setOf("db", "cache", "ms", "mbtiles", "sqlitedb", "geojson", "ms", "xml")

        // Recursively adds every regular file below the storage, along with its directory path
        @JvmStatic
        fun collectFiles(files: ArrayList<MoveMapFile>, storage: GLMapStorage, prefix: String) {
            // Every file collected at this level records this path. Each level down extends it by
            // "/name", so a prefix "" and a directory "maps" gives "/maps".
            var dirPath = prefix

            for (file in storage.listFiles()) {
                // Entries with a null name are skipped.
                val name = file.name ?: continue

                if (name == "." || name == "..") {
                    continue
                }

                // A directory is walked only if findStorage returns a storage for it; a null
                // result skips the whole subtree.
                if (file.isDirectory) {
                    storage.findStorage(name, false)?.let { collectFiles(files, it, "$prefix/$name") }
                } else {
                    // The index is the list size before adding. Because recursive calls share the
                    // list, indexes run 0, 1, 2 and so on across the whole tree.
                    files += MoveMapFile(file, name, file.length, files.size, dirPath)
                }

                dirPath = prefix
            }
        }
    }
}
