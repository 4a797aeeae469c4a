/*
 * Imports files picked on a MainActivity. Data files go into the collections through importLocal,
 * custom map sources and raster files go through importCustomSource, and zipped styles go through
 * importStyleZip into map storage. Each entry point logs an analytics event when that setting
 * allows and shows the progress dialog. It does the file work on Dispatchers.IO and closes the
 * dialog before showing a result or an error. Data imports take two steps: importDataFile returns
 * a handle, then findItemUuid stores the data and releases the handle. Common's import limit is
 * reset at the start of importLocal and read after storing to decide on the license error.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.data.MapSource
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.RealmItem
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapStorage
import globus.glmap.GLMapStorageFile
import java.io.File
import java.io.FileInputStream
import java.security.InvalidParameterException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object FileImporter {

    suspend fun importLocal(activity: MainActivity, uri: Uri, type: Int) {
        // Reset first, so a limit reached by an earlier import cannot make openImportedItem show
        // the license error for this one.
        Common.importLimitReset()
        activity.showProgressDialog(activity.getString(R.string.importing))

        val fileExtensionForType = Common.fileExtensionForType(type)
        val params = mapOf(
            "type" to "data",
            "ext" to fileExtensionForType
        )
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Import", params = params)
        }

        val folderId = withContext(Dispatchers.IO) {
            return@withContext importDataFile(type, uri, activity)
        }

        // 0 means the stream could not be opened or held nothing readable; the dialog is closed
        // without any message.
        if (folderId == 0L) {
            activity.dismissProgressDialog()
            return
        }

        // The import is not stored here; its handle goes to MultipleFoldersCallback, and the two
        // choices carry the ids 1 and 2.
        if (Common.hasMultipleFolders(folderId)) {
            activity.dismissProgressDialog()

            val items = arrayListOf(
                DialogItem(activity.getString(R.string.import_multiple_folders), false, 1),
                DialogItem(activity.getString(R.string.import_one_folder), false, 2),
            )
            showChoiceDialog(activity,
                message = activity.getString(R.string.multiple_folders_message), items = items,
                callback = MultipleFoldersCallback(folderId, activity))
            return
        }

        // Only one folder, so keeping the structure is passed as true.
        openImportedItem(activity, folderId, true)
    }

    suspend fun openImportedItem(activity: MainActivity, id: Long, allowMultiple: Boolean) {
        // runInterruptible lets cancellation interrupt the blocking Realm work; findItemUuid
        // releases the handle in its finally block either way.
        val uid = runInterruptible(Dispatchers.Default) {
            findItemUuid(id, allowMultiple)
        }
        activity.dismissProgressDialog()
        // Any value other than -1 means the limit was hit while storing, so the license error is
        // shown even when a uid was found.
        if (Common.importLimitGet() != -1) {
            activity.showLicenseError()
        } else if (uid != null) {
            val realm = DbHelper.getRealm()
            // A uuid does not tell its type, so bookmarks, tracks and folders are queried in that
            // order, and the first match wins.
            var item: RealmItem? = realm.query(ModelBookmark::class, "_id == $0", uid).first().find()
            if (item == null) {
                item = realm.query(ModelTrack::class, "_id == $0", uid).first().find()
                if (item == null) {
                    item = realm.query(ModelFolder::class, "_id == $0", uid).first().find()
                }
            }

            if (item != null) {
                // A folder opens the collections screen through the "folderUUID" argument;
                // bookmarks and tracks are shown directly.
                if (item is ModelFolder) {
                    val fragment = MyCollectionsFragment()
                    val arguments = Bundle()
                    arguments.putString("folderUUID", uid)
                    fragment.arguments = arguments

                    activity.replaceFragmentAsync(fragment)
                } else {
                    activity.showItem(item)
                }
            }
        }
    }

    // Finds or creates the storage file for the picked source; asks the user when a file with that name exists.
    suspend fun obtainStorageFile(activity: MainActivity, uri: Uri, type: Int): Result<GLMapStorageFile> {
        val name = UriUtils.fileName(activity, uri)

        // The last dot counts, so "trail.v1.pdf" gives "trail.v1"; a name without a dot is kept
        // whole.
        val extension = name.lastIndexOf(".")
        val justName = if (extension != -1) { name.substring(0, extension) } else { name }
        // The extension comes from the type, not from the picked name, so "map.db" with type 7
        // becomes "map.mbtiles"; an unknown type fails before storage is touched.
        val justExt = when (type) {
            7 -> {
                ".mbtiles"
            }
            8 -> {
                ".sqlitedb"
            }
            9 -> {
                ".ms"
            }
            11 -> {
                ".geojson"
            }
            12 -> {
                ".mapcss"
            }
            14 -> {
                ".style"
            }
            else -> {
                return Result.failure(InvalidParameterException("Invalid file type"))
            }
        }

        val storage = StorageProvider.getStorage(activity)
        // With false the call only looks the file up; the second call, with true, creates it. Only
        // an existing file leads to the dialog.
        val glFile = storage.findFile(justName + justExt, false)
        if (glFile == null) {
            val newFile = storage.findFile(justName + justExt, true)
            if (newFile != null) {
                return Result.success(newFile)
            }
            return Result.failure(RuntimeException("Failed to create file"))
        }
        // Suspends until FileConflictCallback resumes cont. "Replace" is the item flagged true
        // with id 0, and "[[file]]" shows the name without its extension.
        return suspendCancellableCoroutine<Result<GLMapStorageFile>> { cont ->
            val items = arrayListOf(
                DialogItem(activity.getString(R.string.replace), true, 0),
                DialogItem(activity.getString(R.string.keep_both), false, 1),
            )
            val message = activity.getString(R.string.file_already_exists)
            showChoiceDialog(activity, message = message.replace("[[file]]", justName), items = items,
                callback = FileConflictCallback(cont, glFile, storage, justName, justExt))
        }
    }

    suspend fun importCustomSource(activity: MainActivity, uri: Uri, type: Int) {
        // Types 7 and 8 (mbtiles and sqlitedb) are logged as offline_raster; all other types are
        // logged as custom_source.
        val params = mapOf("type" to if (type != 7 && type != 8) "custom_source" else "offline_raster")
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Import", params = params)
        }
        activity.showProgressDialog(activity.getString(R.string.importing))

        // This runs before the switch to IO because it may show a dialog and wait for the user; a
        // failure is handed on to installSourceFile as it is.
        val fileResult = obtainStorageFile(activity, uri, type)
        val result = withContext(Dispatchers.IO) {
            return@withContext installSourceFile(fileResult, uri, activity)
        }
        activity.dismissProgressDialog()
        // On success the source is selected, MapSourcesFragment is opened only when no fragment
        // with its tag exists, and event 11 carries the source.
        result.fold(
            onSuccess = { source ->
                activity.selectMapItem(source, false)
                if (activity.supportFragmentManager.findFragmentByTag(MapSourcesFragment::class.java.name) as MapSourcesFragment? == null) {
                    activity.replaceFragmentAsync(MapSourcesFragment())
                }
                ListenerRegistry.dispatch(11, source)
            },
            onFailure = { e ->
                (activity.application as GalileoApp).showError(e.message)
            }
        )
    }

    suspend fun importStyleZip(activity: MainActivity, uri: Uri) {
        val params = mapOf("type" to "zip_style")
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Import", params = params)
        }
        activity.showProgressDialog(activity.getString(R.string.importing))

        val result = withContext(Dispatchers.IO) {
            return@withContext installStyleArchive(activity, uri)
        }
        activity.dismissProgressDialog()
        // Unlike importCustomSource, a style only dispatches event 11; nothing is selected or
        // opened.
        result.fold(
            onSuccess = { source ->
                ListenerRegistry.dispatch(11, source)
            },
            onFailure = { e ->
                (activity.application as GalileoApp).showError(e.message)
            }
        )
    }

    // Copies a directory tree into the map storage, stopping at the first entry that cannot be created.
    fun copyDirectory(source: File, storage: GLMapStorage) {
        // A source that is not a directory, or whose list() returns null, copies nothing and logs
        // nothing.
        if (source.isDirectory) {
            val names = source.list()
            if (names != null) {
                for (name in names) {
                    val child = File(source, name)
                    if (child.isDirectory) {
                        // Subfolders are created first and then filled depth-first by recursion.
                        val childStorage = storage.findStorage(name, true)
                        if (childStorage == null) {
                            Logger2.logError("Failed to create folder $name")
                            // The return leaves only this level of recursion; a parent call goes
                            // on with its next entry, and entries already copied stay.
                            return
                        }
                        copyDirectory(child, childStorage)
                    } else {
                        val glFile = storage.findFile(name, true)
                        if (glFile == null) {
                            Logger2.logError("Failed to create file $name")
                            return
                        }
                        // use closes both streams even if copyTo throws, and the exception goes to
                        // the caller.
                        FileInputStream(child).use { inputStream ->
                            glFile.openOutputStream().use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the same install as importStyleZip without a dialog or dispatch; the caller handles the
     * Result.
     */
    suspend fun importStyleZipInBackground(app: GalileoApp, uri: Uri): Result<MapSource> {
        return withContext(Dispatchers.IO) {
            return@withContext installStyleArchive(app, uri)
        }
    }
}

/*
 * FileImporter's steps for a data file (GPX, KML, KMZ, GeoJSON, CSV, shared data): the file is
 * read through the app's library into an import, then the import is stored in the collections.
 */

/** Reads the file into a new import: its handle, or 0 when the file held nothing readable. */
fun importDataFile(type: Int, uri: Uri, activity: MainActivity): Long {
    // A null stream also gives 0, so importLocal treats it like a file with nothing readable.
    val stream = activity.contentResolver.openInputStream(uri) ?: return 0L
    return stream.use {
        Common.a(0L, type, it, AppSettings.INSTANCE.defaultBookmarkCategory, AppSettings.INSTANCE.defaultTrackColor,
            Locale.getDefault().language)
    }
}

/**
 * Stores the import in the collections and releases it. With keepStructure each file and folder
 * becomes a folder of its own, else all goes into one folder. The uuid of the one object
 * imported, or of the top folder; null when nothing was stored.
 */
fun findItemUuid(id: Long, keepStructure: Boolean): String? {
    try {
        return DbHelper.withRealm { Common.a(id, this, keepStructure)?.uuid }
    } finally {
        // Runs even when storing throws or yields null, so the handle must not be used after this
        // call.
        Common.releaseData(id)
    }
}
