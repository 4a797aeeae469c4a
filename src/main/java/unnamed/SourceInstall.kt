package unnamed

import android.content.Context
import android.net.Uri
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.data.MapSource
import globus.glmap.GLMapStorageFile
import java.io.File
import java.util.zip.ZipInputStream

/*
 * FileImporter's steps for map sources: a map source file is copied into the map storage and
 * registered (installSourceFile); a style archive is unpacked into the map storage
 * (installStyleArchive).
 */

/** Copies the picked file into its storage file and registers it as a map source; a failed storage file is passed on. */
fun installSourceFile(file: Result<GLMapStorageFile>, uri: Uri, activity: MainActivity): Result<MapSource> {
    val glFile = file.getOrElse { return Result.failure(it) }
    return runCatching {
        val input = activity.contentResolver.openInputStream(uri) ?: throw RuntimeException("Can't open file")
        input.use { glFile.openOutputStream().use { out -> input.copyTo(out) } }
        // A file that is not accepted as a map source does not stay in storage.
        CacheRegistry.register(glFile, activity) ?: run {
            glFile.delete()
            throw RuntimeException("Invalid file")
        }
    }
}

/**
 * Unpacks a style archive and copies each ".style" folder in it into the map storage, where it is
 * registered; the last style registered is the result. A style already in storage is not replaced.
 */
fun installStyleArchive(context: Context, uri: Uri): Result<MapSource> {
    val tempDir = StorageProvider.getTempDir(context)
    val input = context.contentResolver.openInputStream(uri) ?: return Result.failure(RuntimeException("Failed to open file"))
    ZipInputStream(input).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val target = File(tempDir, entry.name)
            // Entries that would land outside the folder are skipped.
            if (target.canonicalPath.startsWith(tempDir.canonicalPath + File.separator)) {
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
            }
            entry = zip.nextEntry
        }
    }
    val names = tempDir.list() ?: return Result.failure(RuntimeException("Empty zip archive"))
    var style: MapSource? = null
    val storage = StorageProvider.getStorage(context)
    for (name in names.filter { it.endsWith(".style") }) {
        if (storage.findFile(name, false) != null) {
            return Result.failure(RuntimeException("File already exists"))
        }
        val styleStorage = storage.findStorage(name, true) ?: return Result.failure(RuntimeException("Failed to create folder"))
        runCatching {
            FileImporter.copyDirectory(File(tempDir, name), styleStorage)
            tempDir.deleteRecursively()
        }.onFailure { return Result.failure(it) }
        val styleFile = storage.findFile(name, false) ?: return Result.failure(RuntimeException("Failed to create directory"))
        style = CacheRegistry.importStyle(styleFile, context) ?: style
    }
    return style?.let { Result.success(it) } ?: Result.failure(RuntimeException("Unknown file type"))
}
