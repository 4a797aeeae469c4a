package unnamed

import android.net.Uri
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/*
 * FileImporter's steps for a data file (GPX, KML, KMZ, GeoJSON, CSV, shared data): the file is
 * read through the app's library into an import, then the import is stored in the collections.
 * FileImporter.importLocal / openImportedItem call them as importDataFile and findItemUuid.
 */

/** Reads the file into a new import: its handle, or 0 when the file held nothing readable. */
fun importDataFile(type: Int, uri: Uri, activity: MainActivity): Long {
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
        Common.releaseData(id)
    }
}

/**
 * The import case of CoroutineTask for the files a VIEW, SEND or SEND_MULTIPLE intent hands over,
 * as far as its parts are built: the type of each file is detected, and the data files go into
 * the collections with FileImporter.importLocal's steps. Downloads (http, https), map sources,
 * style packages and backups wait on CoroutineTask and FileImporter (left out), and so do the
 * choice between one and several folders (FileImporter's dialog: several folders stay apart
 * here) and opening the imported object.
 */
suspend fun importFiles(activity: MainActivity, uris: Set<Uri>) {
    val app = activity.application as GalileoApp
    activity.showProgressDialog(activity.getString(R.string.importing))
    val files = withContext(Dispatchers.IO) {
        uris.filter { it.scheme != null && it.scheme != "http" && it.scheme != "https" }
            .map { ImportFileInfo(it, AppUtils.detectFileType(activity, it), false) }
    }
    activity.dismissProgressDialog()
    for (file in files) {
        if (file.type !in 1..6) {
            if (file.type == 0) {
                app.showMessage("Can't detect file format")
            }
            continue
        }
        // Reset at the start of each import, read back once it is stored.
        Common.importLimitReset()
        activity.showProgressDialog(activity.getString(R.string.importing))
        val data = withContext(Dispatchers.IO) { importDataFile(file.type, file.uri, activity) }
        if (data != 0L) {
            DbHelper.awaitRealmReady(app)
            runInterruptible(Dispatchers.Default) { findItemUuid(data, true) }
        }
        activity.dismissProgressDialog()
    }
}
