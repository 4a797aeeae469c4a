package unnamed

import android.content.DialogInterface
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapStorageFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/*
 * The map mover's parts (MoveMapDialogFragment, StorageMover), written from their calls.
 */

/** One file to move: its place in the current storage, name, size, position in the list and folder ("" the root). */
class MoveMapFile(val file: GLMapStorageFile, val name: String, val length: Long, val index: Int, val path: String) {
    override fun toString(): String = if (path.isEmpty()) name else "$path/$name"
}

/**
 * The dialog's task: the maps move from the selected storage to the one at [targetStorage] off the
 * main thread (StorageMover), then that storage is selected and the dialog closes.
 */
suspend fun MoveMapProgressTask(activity: MainActivity, dialog: MoveMapDialogFragment, views: MoveMapViews, targetStorage: String) {
    val storage = StorageProvider.storageAt(activity, targetStorage)
    withContext(Dispatchers.IO) { StorageMover(activity, storage, dialog, views).moveFiles() }
    AppSettings.setStoragePath(targetStorage, activity.application as GalileoApp)
    if (!dialog.dismissed.get()) {
        dialog.dismissAllowingStateLoss()
    }
}

/** Shows the move's progress: the total size, the files done of all, the share of bytes copied and the time left. */
fun MoveMapProgressUpdate(views: MoveMapViews, dialog: MoveMapDialogFragment, totalSize: Long, source: MoveMapFile?,
                          sent: Long, fileCount: Int, activity: MainActivity, eta: Long) {
    val percent = if (totalSize > 0) (sent * 100 / totalSize).toInt() else 0
    views.amountAndSize?.text = activity.getString(R.string.copying_maps, CoordinateFormatter.formatFileSize(totalSize))
    views.copiedFilesAmount?.text = "${source?.index ?: 0}/$fileCount"
    views.progressAllFiles?.progress = percent
    views.totalPercentage?.text = "$percent %"
    views.remainingTime?.text = activity.getString(R.string.time_remaining, CoordinateFormatter.formatDuration(eta / 1000.0))
}

/** The move dialog's Cancel (kind 0): closes the dialog, which stops the copy. */
class CancelClickListener(val kind: Int, val dialog: MoveMapDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.dismissAllowingStateLoss()
    }
}

/** Asks what to do with a file the target storage already has: 0 replaces it, 1 skips it (also when the dialog is closed). */
suspend fun MainActivity.showFileExistsDialog(file: MoveMapFile): Int = suspendCancellableCoroutine { cont ->
    val items = listOf(
        DialogItem(getString(R.string.replace), true, 0),
        DialogItem(getString(R.string.skip), false, 1),
    )
    showChoiceDialog(this, message = getString(R.string.file_already_exists).replace("[[file]]", file.name), items = items) {
        if (cont.isActive) cont.resume(it as Int? ?: 1)
    }
}
