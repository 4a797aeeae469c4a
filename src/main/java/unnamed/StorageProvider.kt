package unnamed

import android.content.Context
import android.net.Uri
import globus.glmap.GLMapDocumentTreeStorage
import globus.glmap.GLMapFileStorage
import globus.glmap.GLMapStorage
import java.io.File

/**
 * Where the program keeps its files (maps, tracks, backups): the folder the user chose
 * (AppSettings.storagePath, a folder path or a document tree's uri), else ("auto") the app's
 * external files folder, or its files folder when there is none.
 */
object StorageProvider {
    @JvmStatic
    fun getStorage(context: Context): GLMapStorage {
        val path = AppSettings.INSTANCE.storagePath
        return when {
            path.isEmpty() || path == "auto" ->
                GLMapFileStorage(context.getExternalFilesDir(null) ?: context.filesDir)
            path.startsWith("content:") ->
                GLMapDocumentTreeStorage(context.contentResolver, Uri.parse(path))
            else -> GLMapFileStorage(File(path))
        }
    }
}
