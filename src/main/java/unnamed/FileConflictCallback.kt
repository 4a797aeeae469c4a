package unnamed

import globus.glmap.GLMapStorage
import globus.glmap.GLMapStorageFile
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The answer to FileImporter.obtainStorageFile's question about a file that is already in the map
 * storage: tag 0 replaces it, tag 1 keeps both, the new file under the first free name
 * "name (2).ext", "name (3).ext", ...; no answer ends the import with an error.
 */
class FileConflictCallback(
    val continuation: CancellableContinuation<Result<GLMapStorageFile>>,
    val file: GLMapStorageFile,
    val storage: GLMapStorage,
    val name: String,
    val extension: String,
) : (Any?) -> Unit {
    override fun invoke(tag: Any?) {
        val result = when (tag) {
            0 -> Result.success(file)
            1 -> {
                var number = 2
                while (storage.findFile("$name ($number)$extension", false) != null) {
                    number++
                }
                storage.findFile("$name ($number)$extension", true)?.let { Result.success(it) }
                    ?: Result.failure(RuntimeException("Failed to create file"))
            }
            else -> Result.failure(RuntimeException("Cancelled"))
        }
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
