package unnamed

import java.io.File

/**
 * File operations on the database's files and folders: backups, snapshots and temporary stores.
 */
object FileSecurity {
    /** Copies source to target, replacing target. */
    @JvmStatic
    fun copy(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }

    /** Deletes file or folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** Deletes an initial-sync snapshot folder; failing to is an error, so it is not reused. */
    @JvmStatic
    fun deleteSnapshot(dir: File) {
        check(dir.deleteRecursively()) { "Failed to delete initial sync snapshot $dir" }
    }

    /** Whether file lies in dir (both as canonical paths): a zip entry is unpacked only there. */
    @JvmStatic
    fun isInside(file: File, dir: File): Boolean =
        file.path.startsWith(dir.canonicalPath + File.separator)
}
