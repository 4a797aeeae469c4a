/*
 * Builds the share and export popup for a list of collection rows and carries out the user's
 * choice. The menu's item ids are the same numbers exportItems switches on: 0 KML, 1 GPX, 2
 * GeoJSON, 3 CSV, 4 link and 5 geo URI. exportItems either writes to a storage file named by
 * buildExportFileName and offers that file to other apps, or writes to memory and hands the bytes
 * to an upload job that shares a link. addFolderContents walks a folder tree into an export writer
 * handle.
 */
package unnamed

import android.content.ActivityNotFoundException
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.RealmItem
import com.garvobex.galileo.models.TrackItem
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapFileStorage
import globus.glmap.GLMapStorageFile
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern

/**
 * Sharing and exporting the collections' rows (moved from TypeSystemAdapter): the share menu
 * (a link, a geo URI, or a GPX, KML, GeoJSON or CSV file) and the export it starts.
 */
object ShareHelper {
    @JvmStatic
    fun showExportMenu(mainActivity: MainActivity, list: List<*>, view: View) {
        // An empty list shows no menu at all.
        if (list.isEmpty()) {
        } else {
            val popupMenu: PopupMenu = PopupMenu(mainActivity, view)
            popupMenu.getMenu().add(0, 4, 0, mainActivity.getString(R.string.share_url))
            // The first row decides the single-row entries; with more than one row, only the link
            // and the file formats are offered.
            val trackItem: ListItem2? = CollectionUtils2.firstOrNull(list) as ListItem2?
            if (list.size == 1 && trackItem != null) {
                if (trackItem is BookmarkItem) {
                    popupMenu.getMenu().add(0, 5, 1, mainActivity.getString(R.string.share_geo))
                }
                // Image sharing is offered only for a single TrackItem whose routeMode is 255, and
                // its id of -2 is not one of the export formats.
                if (trackItem is TrackItem && trackItem.routeMode == 255) {
                    popupMenu.getMenu().add(0, -2, 1, mainActivity.getString(R.string.share_image))
                }
            }
            // The submenu's own id of -1 is not a format; the order arguments put GPX first even
            // though its id is 1.
            val subMenu: Menu = popupMenu.getMenu().addSubMenu(0, -1, 2, mainActivity.getString(R.string.export_file))
            subMenu.add(0, 1, 1, "GPX")
            subMenu.add(0, 0, 2, "KML")
            subMenu.add(0, 2, 3, "GeoJSON")
            // CSV is offered only for a single TrackItem.
            if (list.size == 1 && CollectionUtils2.firstOrNull(list) is TrackItem) {
                subMenu.add(0, 3, 4, "CSV")
            }
            // The listener receives the first row, the activity and the whole list, and acts on
            // the id that was picked.
            val exportMenuClickListener: ExportMenuClickListener = ExportMenuClickListener(trackItem, mainActivity, list)
            popupMenu.setOnMenuItemClickListener(exportMenuClickListener as PopupMenu.OnMenuItemClickListener)
            popupMenu.show()
        }
    }

    @JvmStatic
    suspend fun exportItems(mainActivity: MainActivity, list: List<*>, format: Int) {
        // map collects analytics parameters. Codes 0, 1, 2, 3 and 5 each have their own branch,
        // and any other value, including 4, is exported as a link.
        val map = LinkedHashMap<String, String>()
        val flag = BooleanFlag()
        val storage: GLMapFileStorage = StorageProvider.getFileStorage(mainActivity)
        val file: GLMapStorageFile?
        if (format != 0) {
            if (format != 1) {
                if (format != 2) {
                    if (format != 3) {
                        // Format 5 needs no file: it logs, opens a geo: URI built from the first
                        // row's coordinates, for example "geo:59.91,10.75", and returns. If the
                        // first row is not a BookmarkItem, it returns after the log without
                        // opening anything.
                        if (format == 5) {
                            map["format"] = "geo"
                            map["type"] = "bookmark"
                            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                                AnalyticsTracker.logEvent(AnalyticsCategory.MAIN, "Export", null, map, null, null, 122)
                            }
                            val bookmarkItem = CollectionUtils2.first(list) as? BookmarkItem ?: return
                            val geoUri = "geo:${bookmarkItem.latitude},${bookmarkItem.longitude}"
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(geoUri))
                            try {
                                mainActivity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // If no app handles the geo URI, a short toast shows the exception
                                // message instead.
                                Toast.makeText(mainActivity, e.localizedMessage, 0).show()
                            }
                            return
                        }
                        // Every code other than 0 to 3 and 5 arrives here with no file, so the
                        // export below goes to memory.
                        map["format"] = "url"
                        file = null
                    } else {
                        map["format"] = "csv"
                        // findFile is called with true for each file format, and the file is
                        // truncated below, so an existing file with the same name is overwritten
                        // from its start.
                        file = storage.findFile(buildExportFileName(mainActivity.getResources(), list) + ".csv", true)
                    }
                } else {
                    map["format"] = "gson"
                    file = storage.findFile(buildExportFileName(mainActivity.getResources(), list) + ".geojson", true)
                }
            } else {
                // For GPX, the flag handed to the export job is the negation of the
                // exportGPXEnableRTE setting.
                flag.enabled = !AppSettings.getBoolean(AppSettings.exportGPXEnableRTE, AppSettings.INSTANCE, AppSettings.settingDescriptors[15])
                map["format"] = "gpx"
                file = storage.findFile(buildExportFileName(mainActivity.getResources(), list) + ".gpx", true)
            }
        } else {
            map["format"] = "kml"
            file = storage.findFile(buildExportFileName(mainActivity.getResources(), list) + ".kml", true)
        }
        // ref is filled during the IO step and read afterwards as the stored object to share as a
        // link.
        val ref = Ref.ObjectRef<Any?>()
        file?.truncate()
        // Without a target file the export is kept in memory and shared as a link.
        val stream: OutputStream = file?.openOutputStream() ?: ByteArrayOutputStream()
        // The export runs on the IO dispatcher, and this call suspends until it finishes, so
        // stream holds the complete output when it is checked below.
        CoroutineLauncher.withContext(Dispatchers.IO, ExportContinuation(list, stream, format, map, ref, flag, null) as suspend CoroutineScope.() -> Any?)
        // A memory stream means the link path: the bytes are uploaded only when a network is
        // available; otherwise a long toast asks the user to check the connection and the event is
        // logged.
        if (stream is ByteArrayOutputStream) {
            val realmItem = ref.element as RealmItem?
            val bytes = stream.toByteArray()
            if (ConnectivityUtils.isNetworkAvailable(mainActivity)) {
                // The stored object is wrapped in the row type that matches its model; an unknown
                // type or a null gives a null row, which is still passed on together with the
                // share URL.
                val trackItem: ListItem2? = when (realmItem) {
                    is ModelFolder -> FolderItem(realmItem)
                    is ModelBookmark -> {
                        val bookmarkItem = BookmarkItem(realmItem.uuid)
                        bookmarkItem.copyFrom(realmItem)
                        bookmarkItem
                    }
                    is ModelTrack -> TrackItem(realmItem)
                    else -> null
                }
                val shareUrl = realmItem?.shareURL
                // The upload job runs in the activity's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                CoroutineLauncher.launch(
                    mainActivity.lifecycleOwner().lifecycleScope, null, null, ExportJob(mainActivity, trackItem, shareUrl, bytes, null), 3
                )
            } else {
                Toast.makeText(
                    mainActivity,
                    mainActivity.getString(R.string.check_your_internet_connection),
                    1
                ).show()
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.MAIN, "Internet Disabled", null, null, null, null, 122)
                }
            }
        } else {
            if (file != null) {
                try {
                    // The MIME type follows the format, and the SEND intent carries the file URI
                    // both as its data and as EXTRA_STREAM.
                    val mimeType = when (format) {
                        0 -> "application/vnd.google-earth.kml"
                        1 -> "application/gpx"
                        2 -> "application/geo+json"
                        3 -> "text/csv"
                        else -> return
                    }
                    val uri = FileUriHelper.getUri(file, mainActivity)
                    // If the file yields no URI, nothing is offered.
                    if (uri != null) {
                        val shareIntent = Intent("android.intent.action.SEND")
                        shareIntent.setDataAndType(uri, mimeType)
                        // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                        // app read the file URI.
                        shareIntent.flags = 1
                        shareIntent.putExtra("android.intent.extra.STREAM", uri)
                        try {
                            mainActivity.startActivity(
                                Intent.createChooser(shareIntent, mainActivity.getString(R.string.export_file))
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // Failures while resolving the URI or building the chooser are only printed,
                    // and the call returns normally.
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun buildExportFileName(resources: Resources, list: List<*>): String {
        // Only the first row names the file, even when several rows are exported.
        val trackItem = CollectionUtils2.first(list) as ListItem2
        val displayName: String = trackItem.getDisplayName(resources)
        // Each run of characters other than letters, digits, vertical whitespace, underscore,
        // minus, plus and equals becomes one space, so "Trip: Oslo/Bergen" gives "Trip Oslo
        // Bergen".
        val cleanedName: String = Pattern.compile("[^\\p{L}\\p{N}\\v_\\-+=]+").matcher(
            displayName
        ).replaceAll(" ")
        val appSettings: AppSettings = AppSettings.INSTANCE
        var fileName: String = if (AppSettings.getBoolean(
                AppSettings.exportNameAllowSpaces,
                appSettings,
                AppSettings.settingDescriptors[14]
            )
        ) {
            cleanedName
        } else {
            // When spaces are not allowed, each run of separator characters becomes one
            // underscore, giving "Trip_Oslo_Bergen". A leading space becomes "_" here, so the loop
            // below does not remove it.
            Pattern.compile("\\p{Z}+").matcher(
                cleanedName
            ).replaceAll("_")
        }
        // Removes leading spaces one at a time; trailing spaces stay unless the trim in the
        // date-prefix step removes them.
        while (fileName.startsWith(" ")) {
            fileName = fileName.substring(1)
        }
        val appSettings2 = AppSettings.INSTANCE
        if (AppSettings.getBoolean(
                AppSettings.exportNameDatePrefix,
                appSettings2,
                AppSettings.settingDescriptors[13]
            )
        ) {
            // The formatter is created once, with the default locale, and kept in
            // CoordinateFormatter for later calls.
            val dateFormatter: SimpleDateFormat =
                CoordinateFormatter.fileNameDateFormat ?: SimpleDateFormat(
                    "yyyy-MM-dd-HHmm", Locale.getDefault()
                )
            if (CoordinateFormatter.fileNameDateFormat == null) {
                CoordinateFormatter.fileNameDateFormat = dateFormatter
            }
            val dateText: String = dateFormatter.format(trackItem.date)
            // The date and the name are joined by a space even when spaces are not allowed, giving
            // for example "yyyy-MM-dd-HHmm Trip_Oslo_Bergen". trim removes that space when the
            // name is empty.
            fileName = "$dateText $fileName".trim()
        }
        // Names longer than 100 characters are cut to their first 100; the caller adds the
        // extension after this.
        if (fileName.length > 100) {
            return fileName.substring(0, 100)
        }
        return fileName
    }

    @JvmStatic
    fun addFolderContents(writerHandle: Long, modelFolder: ModelFolder, includeTrackDetails: Boolean) {
        Common.addFolder(writerHandle, modelFolder.name, modelFolder.descr, modelFolder.date)
        val folderUuid: String? = modelFolder.uuid
        val realm = DbHelper.getRealm()
        val field = "folderUuid == $0"
        val array: Array<Any?> = arrayOf(folderUuid)
        val results = realm.query(ModelBookmark::class, field, *array)
        val it: Iterator<*> = results.find().iterator()
        while (it.hasNext()) {
            val modelBookmark = it.next() as ModelBookmark
            Common.exportBookmark(writerHandle, modelBookmark.name, modelBookmark.descr, modelBookmark.date, modelBookmark.latitude, modelBookmark.longitude, modelBookmark.mapZoom, modelBookmark.category)
        }
        val trackArgs: Array<Any?> = arrayOf(folderUuid)
        val trackResults = realm.query(ModelTrack::class, field, *trackArgs)
        val it2: Iterator<*> = trackResults.find().iterator()
        while (it2.hasNext()) {
            val modelTrack = it2.next() as ModelTrack
            // includeTrackDetails is passed to every track's export, including tracks in nested
            // folders.
            Common.exportTrack(writerHandle, modelTrack.name, modelTrack.descr, modelTrack.date, modelTrack.data, modelTrack.extra, modelTrack.color, includeTrackDetails)
        }
        val folderArgs: Array<Any?> = arrayOf(folderUuid)
        val folderResults = realm.query(ModelFolder::class, field, *folderArgs)
        val it3: Iterator<*> = folderResults.find().iterator()
        while (it3.hasNext()) {
            addFolderContents(writerHandle, it3.next() as ModelFolder, includeTrackDetails)
        }
        Common.endFolder(writerHandle)
    }
}
