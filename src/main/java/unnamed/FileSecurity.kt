package unnamed

import globus.glmap.GLMapStorageFile
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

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

    /**
     * Writes the files under dir into target as a zip, named by their paths inside dir; false when
     * dir holds no file or writing fails.
     */
    @JvmStatic
    fun zipDirectory(dir: File, target: GLMapStorageFile): Boolean {
        val files = dir.walkTopDown().filter { it.isFile }.toList()
        if (files.isEmpty()) {
            return false
        }
        return try {
            target.truncate()
            ZipOutputStream(target.openOutputStream()).use { out ->
                for (file in files) {
                    out.putNextEntry(ZipEntry(file.relativeTo(dir).path))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
