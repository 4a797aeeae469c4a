package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import globus.glmap.GLMapStorage
import globus.glmap.GLMapStorageFile
import java.io.File

/**
 * Files the program writes into a storage, and the URIs it shares them under.
 */
object FileUriHelper {
    /** A new file named name + ext in storage; "name 1.ext", "name 2.ext", ... when taken. */
    @JvmStatic
    fun createFile(storage: GLMapStorage, name: String, ext: String): GLMapStorageFile? {
        var fileName = name + ext
        var n = 1
        while (storage.findFile(fileName, false) != null) {
            fileName = "$name $n$ext"
            n++
        }
        return storage.findFile(fileName, true)
    }

    /**
     * The content URI other apps may read the file through (the app's FileProvider); null for a
     * file outside the provider's folders.
     */
    @JvmStatic
    fun getUri(file: GLMapStorageFile, context: Context): Uri? =
        try {
            FileProvider.getUriForFile(context, context.packageName, File(file.path))
        } catch (e: IllegalArgumentException) {
            null
        }
}
