package unnamed

import android.app.AlertDialog
import android.app.Application
import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.provider.DocumentsContract
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import io.sentry.Sentry
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The import of the files a VIEW, SEND or SEND_MULTIPLE intent hands over (MainActivity.handleIntent):
 * CoroutineTask's cases 5 (each file goes to FileImporter by its type) and 4 (the files' types,
 * remote files downloaded first), moved here. The decompiled state machine (labels, saved locals)
 * is this suspend body.
 */
class ImportFilesTask(private val files: HashSet<*>, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val importer = FileImporter
        // Case 4 runs on IoScheduler and fills collected, with the progress view
        // shown around it.
        val size = files.size
        // This only sets capacity: a download that yields null leaves fewer
        // entries than there are files.
        val collected = ArrayList<Any?>(size)
        activity.showProgressDialog(activity.getString(com.garvobex.GalileoPro.R.string.importing))
        withContext(Dispatchers.IO) { collectFiles(collected) }
        activity.dismissProgressDialog()
        val iterator = collected.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                return
            }
            val file = iterator.next() as ImportFileInfo
            val uri = file.uri
            Sentry.addBreadcrumb("Import file " + file)
            val type = file.type
            when (type) {
                1, 2, 3, 4, 5, 6 -> {
                    importer.importLocal(activity, uri, type)
                }
                // Types 7 and 8 are launched in the activity's lifecycle scope and not
                // awaited, so the loop continues at once.
                7, 8 -> {
                    LifecycleScopes.scopeOf(activity.lifecycleOwner()).launch {
                        importer.importCustomSource(activity, uri, type)
                        deleteTemporary(file, activity)
                    }
                }
                9, 11, 12, 14 -> {
                    importer.importCustomSource(activity, uri, type)
                }
                13 -> {
                    importer.importStyleZip(activity, uri)
                }
                // Type 15 only shows a confirmation. The restore runs from
                // its OK button (CopyClickListener), and only if OK is chosen.
                15 -> AlertDialog.Builder(activity)
                    .setMessage(activity.getString(com.garvobex.GalileoPro.R.string.collections_will_be_replaced_with_backup))
                    .setNegativeButton(activity.getString(com.garvobex.GalileoPro.R.string.cancel), DialogCancelAction(0))
                    .setPositiveButton(activity.getString(com.garvobex.GalileoPro.R.string.ok), CopyClickListener(activity, uri, 0))
                    .create().show()
                else -> {
                    val application: Application = activity.application
                    (application as GalileoApp).showMessage("Can't detect file format")
                }
            }
            // Runs after the branch for every awaited type; the import has finished by then, and
            // its temporary copy is deleted before the loop moves on. Types 7 and 8 delete it
            // after their launched import, and type 15 keeps it for the restore.
            if (type != 7 && type != 8 && type != 15) {
                deleteTemporary(file, activity)
            }
        }
    }

    /** Case 4: the files' types, into results. */
    private suspend fun collectFiles(results: ArrayList<Any?>) {
        val iterator = files.iterator()
        // Each URI in the set is visited once. A URI with a null scheme is skipped and
        // adds nothing. Schemes other than http and https are added as non-temporary
        // imports with their detected type.
        while (iterator.hasNext()) {
            val uri = iterator.next() as Uri
            Sentry.addBreadcrumb("Collect file info for " + uri)
            val scheme = uri.scheme
            if (scheme != null) {
                if (scheme != "http" && scheme != "https") {
                    val type = AppUtils.detectFileType(activity, uri)
                    results.add(ImportFileInfo(uri, type, false))
                    continue
                }
                // remote files are downloaded first and imported as temporary files
                val manager = activity.getSystemService("download") as DownloadManager
                // The download is queued first. A receiver for DOWNLOAD_COMPLETE is then
                // registered before the coroutine suspends.
                val downloadId = manager.enqueue(DownloadManager.Request(uri))
                val receiver = DownloadReceiver(manager, downloadId, activity, uri)
                ReceiverUtils.registerReceiverCompat(activity, receiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
                // Resumes with the downloaded Uri or null. The receiver is unregistered in
                // both cases. Only a non-null Uri is added, marked temporary so it is deleted
                // after import.
                val downloaded = try {
                    suspendCancellableCoroutine<Uri?> { continuation ->
                        // The continuation is attached to the receiver before checkStatus, so
                        // checkStatus can already resume this coroutine.
                        receiver.continuation = continuation
                        receiver.checkDownloadStatus()
                    }
                } finally {
                    activity.unregisterReceiver(receiver)
                }
                if (downloaded != null) {
                    val type = AppUtils.detectFileType(activity, downloaded)
                    results.add(ImportFileInfo(downloaded, type, true))
                }
            }
        }
    }

    private fun deleteTemporary(file: ImportFileInfo, activity: MainActivity) {
        if (file.deleteAfter) {
            val uri = file.uri
            // file: URIs are deleted by path, and a null path deletes nothing. Other schemes go
            // through DocumentsContract. Files not marked temporary are never touched.
            if (Intrinsics.areEqual(uri.scheme, "file")) {
                val path = uri.path
                if (path == null) {
                    return
                }
                File(path).delete()
                return
            }
            try {
                DocumentsContract.deleteDocument(activity.contentResolver, uri)
            } catch (e: Exception) {
                // a temporary file that can't be deleted is left in place
            }
        }
    }
}
