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
    fun getStorage(context: Context): GLMapStorage = storageAt(context, AppSettings.INSTANCE.storagePath)

    /** The storage a storage path names (as AppSettings.storagePath holds it). */
    @JvmStatic
    fun storageAt(context: Context, path: String): GLMapStorage {
        return when {
            path.isEmpty() || path == "auto" ->
                GLMapFileStorage(context.getExternalFilesDir(null) ?: context.filesDir)
            path.startsWith("content:") ->
                GLMapDocumentTreeStorage(context.contentResolver, Uri.parse(path))
            else -> GLMapFileStorage(File(path))
        }
    }

    /** The app's own folder: its external files folder, or its files folder when there is none. */
    @JvmStatic
    fun getInternalStorage(context: Context): GLMapFileStorage =
        GLMapFileStorage(context.getExternalFilesDir(null) ?: context.filesDir)

    /** A folder for files made on the way (unpacked backups, imports); emptied by the system. */
    @JvmStatic
    fun getTempDir(context: Context): File {
        val dir = File(context.cacheDir, "tmp")
        dir.mkdirs()
        return dir
    }

    /** The temp folder as a map storage, for files written to be shared. */
    @JvmStatic
    fun getFileStorage(context: Context): GLMapFileStorage = GLMapFileStorage(getTempDir(context))

    /** The document trees the user granted the app, by their uri. */
    @JvmStatic
    fun allStorages(context: Context): LinkedHashMap<Uri, GLMapDocumentTreeStorage> {
        val result = LinkedHashMap<Uri, GLMapDocumentTreeStorage>()
        for (permission in context.contentResolver.persistedUriPermissions) {
            if (permission.isWritePermission) {
                result[permission.uri] = GLMapDocumentTreeStorage(context.contentResolver, permission.uri)
            }
        }
        return result
    }

    /** Every storage files of the app may be in: the selected one, the app's own and the granted trees. */
    @JvmStatic
    fun storagesFor(context: Context): List<GLMapStorage> {
        val result = LinkedHashSet<GLMapStorage>()
        result.add(getStorage(context))
        result.add(getInternalStorage(context))
        result.addAll(allStorages(context).values)
        return ArrayList(result)
    }

    @JvmStatic
    fun storages(context: Context): List<GLMapStorage> = storagesFor(context)

    // Track recordings, backups and shared files all live in the selected storage.
    @JvmStatic
    fun get(context: Context): GLMapStorage = getStorage(context)

    @JvmStatic
    fun getSelectedStorage(context: Context): GLMapStorage = getStorage(context)

    @JvmStatic
    fun storageFor(context: Context): GLMapStorage = getStorage(context)

    @JvmStatic
    fun storageRoot(context: Context): GLMapStorage = getStorage(context)

    @JvmStatic
    fun primaryStorage(context: Context): GLMapStorage = getStorage(context)

    @JvmStatic
    fun tracksFolder(context: Context): GLMapStorage = getStorage(context)

    @JvmStatic
    fun trackStorage(context: Context): GLMapStorage = getStorage(context)

    /** The folder the user chose for backups (AppSettings.backupsPath, a document tree's uri), else ("auto") the selected storage. */
    @JvmStatic
    fun backupStorage(context: Context): GLMapStorage {
        val path = AppSettings.getString(AppSettings.backupsPath, AppSettings.INSTANCE, AppSettings.settingDescriptors[99])
        return if (path.startsWith("content:")) GLMapDocumentTreeStorage(context.contentResolver, Uri.parse(path)) else getStorage(context)
    }
}
