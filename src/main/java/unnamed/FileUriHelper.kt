package unnamed

import globus.glmap.GLMapStorage
import globus.glmap.GLMapStorageFile

/**
 * Files the program writes into a storage.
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
}
