/*
 * Two import steps that turn a content Uri into a registered MapSource, each reporting failure as
 * a Result rather than throwing. A CancellationException is the exception: it is rethrown so
 * coroutine cancellation still propagates. installSourceFile copies the Uri's bytes into an
 * already created storage file and passes it to CacheRegistry.register. installStyleArchive
 * unpacks a zip into the temp dir, copies each .style entry into its own storage folder and
 * imports it through CacheRegistry.importStyle.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.data.MapSource
import globus.glmap.GLMapStorageFile
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/*
 * FileImporter's steps for map sources: a map source file is copied into the map storage and
 * registered (installSourceFile, moved from AppTaskCoroutine case 2); a style archive is unpacked
 * into the map storage (installStyleArchive, moved from SuspendTask2 case 3).
 */

fun installSourceFile(file: Result<GLMapStorageFile>, uri: Uri, mainActivity: MainActivity): Result<MapSource> {
                // Any other Throwable from opening, copying or registering becomes a failure
                // result.
                try {
                    // A failed file creation passes its own exception through unchanged, without
                    // opening the Uri.
                    val failure = file.exceptionOrNull()
                    if (failure != null) {
                        return Result.failure(failure)
                    }
                    val gLMapStorageFile = file.getOrThrow()
                    val inputStreamOpenInputStream = mainActivity.contentResolver.openInputStream(uri)
                    if (inputStreamOpenInputStream == null) {
                        return Result.failure(RuntimeException("Can't open file"))
                    }
                    val outputStreamOpenOutputStream = gLMapStorageFile.openOutputStream()
                    // Copies in 4096-byte chunks until read returns -1, so a 10000-byte file is
                    // written as 4096, 4096 and 1808 bytes.
                    val bArr = ByteArray(4096)
                    while (true) {
                        val i = inputStreamOpenInputStream.read(bArr)
                        if (i == -1) {
                            inputStreamOpenInputStream.close()
                            outputStreamOpenOutputStream.flush()
                            outputStreamOpenOutputStream.close()
                            val cacheRegistry = CacheRegistry
                            // A null from register means the content was not accepted as a source;
                            // the copied file is deleted so no unregistered file stays in storage.
                            val registered = cacheRegistry.register(gLMapStorageFile, mainActivity)
                            if (registered != null) {
                                return Result.success(registered)
                            }
                            gLMapStorageFile.delete()
                            return Result.failure(RuntimeException("Invalid file"))
                        }
                        outputStreamOpenOutputStream.write(bArr, 0, i)
                    }
                } catch (e3: CancellationException) {
                    throw e3
                } catch (th2: Throwable) {
                    return Result.failure(th2)
                }
}

/**
 * Only the extraction and each copy are wrapped in try; the other steps return their own failure
 * messages.
 */
fun installStyleArchive(mainActivity: Context, uri: Uri): Result<MapSource> {
                val tempDir = StorageProvider.getTempDir(mainActivity)
                val inputStream = mainActivity.contentResolver.openInputStream(uri)
                if (inputStream == null) {
                    return Result.failure(RuntimeException("Filed to open file"))
                }
                try {
                    ZipHelpers.extractZip(tempDir, inputStream)
                } catch (th: Throwable) {
                    return Result.failure(th)
                }
                // list() gives null when the temp dir cannot be listed; an empty listing is not
                // caught here and ends at the "Unknown file type" failure.
                val fileNames = tempDir.list()
                if (fileNames == null) {
                    return Result.failure(RuntimeException("Empty zip archive"))
                }
                var styleFile: MapSource? = null
                // Every .style entry is installed in turn. An existing file with the same name
                // stops the whole import. When several entries import, the last non-null style is
                // returned.
                for (str in fileNames) {
                    if (str.endsWith(".style")) {
                        val file = File(tempDir, str)
                        val storage = StorageProvider.getStorage(mainActivity)
                        if (storage.findFile(str, false) != null) {
                            return Result.failure(RuntimeException("File already exists"))
                        }
                        // The error message treats a null here as the folder not being created.
                        val styleStorage = storage.findStorage(str, true)
                        if (styleStorage == null) {
                            return Result.failure(RuntimeException("Failed to create folder"))
                        }
                        try {
                            // The unpacked entry is removed from the temp dir only after its copy
                            // succeeds.
                            FileImporter.copyDirectory(file, styleStorage)
                            FileSecurity.deleteRecursively(file)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (th: Throwable) {
                            return Result.failure(th)
                        }
                        // The storage is fetched again and the entry looked up by name to get the
                        // installed file that is imported.
                        val styleStorageFile = StorageProvider.getStorage(mainActivity).findFile(str, false)
                        if (styleStorageFile == null) {
                            return Result.failure(RuntimeException("Filed to create directory"))
                        }
                        val registry = CacheRegistry
                        val style = registry.importStyle(styleStorageFile, mainActivity)
                        // A null from importStyle is skipped rather than failed, so an archive
                        // whose styles all fail to import ends at "Unknown file type".
                        if (style != null) {
                            styleFile = style
                        }
                    }
                }
                if (styleFile == null) {
                    return Result.failure(RuntimeException("Unknown file type"))
                }
                return Result.success(styleFile)
}
