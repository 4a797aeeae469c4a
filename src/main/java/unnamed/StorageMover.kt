/*
 * Moves map caches, style folders and the vectorMaps folder from the current storage into a target
 * GLMapStorage. moveFiles first builds a flat list of files, each with a path relative to the
 * target, then totals their sizes. It reports the start to the dialog and stops early if the
 * target lacks free space. It then copies each file in 4096-byte chunks, asking the user on the
 * main thread about name clashes and sending throttled progress updates. Each source file is
 * deleted after a full copy, while dismissing the dialog stops the move and deletes the partly
 * written file.
 */
package unnamed

import android.util.Log
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StorageMover(
  private val activity: MainActivity,
  private val storage: GLMapStorage,
  private val dialog: MoveMapDialogFragment,
  private val views: MoveMapViews
) {

  suspend fun moveFiles() {
    val fromStorage = StorageProvider.getStorage(activity)
    // If the target is already the current storage, nothing is listed or copied.
    if (fromStorage == storage) {
      return
    }

    val filesToMove = ArrayList<MoveMapFile>()
    for (f in fromStorage.listFiles()) {
      val fn = f.name
      if (fn == null || fn in MoveMapDialogFragment.BORDER_CACHE_NAMES) {
        continue
      }

      val ext = fn.substringAfterLast('.', "")
      if (ext in MoveMapDialogFragment.CACHE_EXTENSIONS) {
        // Loose cache files get an empty path, so they land in the target root, and their index is
        // their position in the list.
        filesToMove.add(MoveMapFile(f, fn, f.length, filesToMove.size, ""))
      } else if (ext == "style" || fn == "vectorMaps") {
        val d = fromStorage.findStorage(fn, false)
        if (d != null) {
          MoveMapDialogFragment.collectFiles(filesToMove, d, fn)
        }
      }
    }

    var totalSize = 0L
    for (f in filesToMove) {
      totalSize += f.length
    }
    // The dialog learns the file count and total bytes before the free-space check runs.
    dialog.startMove(activity, views, null, filesToMove.size, 0L, totalSize, 0L)

    if (totalSize > storage.freeSpace) {
      withContext(Dispatchers.Main) {
        activity.showNotEnoughSpaceDialog()
      }
      return
    }

    Log.i("Mover", "Moving $filesToMove")

    val buf = ByteArray(4096)
    val sent = LongHolder()
    var startAt = System.currentTimeMillis()
    var progressAt = startAt
    var curDirName: String? = null
    var curDir: GLMapStorage? = null

    try {
      for (f in filesToMove) {
        val dirName = f.path
        val dir = if (dirName.isEmpty()) {
          storage
        } else {
          // Files in a row that share a directory reuse the last resolved target and skip another
          // recursive lookup.
          if (dirName == curDirName && curDir != null) {
            curDir
          } else {
            val nd = storage.findStorageRecursive(dirName)
              ?: throw RuntimeException("Failed to create $dirName")
            curDirName = dirName
            curDir = nd
            nd
          }
        }

        val saveTo = dir.findFile(f.name, false)
        if (saveTo != null) {
          // skip or overwrite
          val action = withContext(Dispatchers.Main) {
            activity.showFileExistsDialog(f)
          }
          // Any nonzero answer skips the file and leaves its source in place. Zero falls through
          // and writes over the existing file.
          if (action != 0) {
            continue
          }
        }
        val saveTo2 = dir.findFile(f.name, true) ?: throw RuntimeException("Failed to create ${f.name}")

        val `in` = f.file.openInputStream() ?: throw RuntimeException("Failed to read ${f.name}")
        try {
          val out = saveTo2.openOutputStream() ?: throw RuntimeException("Failed to write ${f.name}")
          try {
            while (true) {
              val read = `in`.read(buf)
              // Dismissal is checked after a read but before the write, so the last chunk read is
              // dropped.
              if (dialog.dismissed.get()) {
                break
              }
              if (read == -1) {
                break
              }
              out.write(buf, 0, read)
              sent.value += read

              val t = System.currentTimeMillis()
              val dt = t - progressAt
              // Progress is posted at most about every 300 ms. Because progressAt never precedes
              // startAt, t - startAt is then above 300, so the division is safe.
              if (dt > 300) {
                val speed = sent.value / (t - startAt)
                // Speed is in bytes per millisecond, so the ETA is in milliseconds. For example,
                // 3,000,000 bytes sent after 1500 ms gives 2000 B/ms, and with 9,000,000 total the
                // ETA is 3000.
                val eta = if (speed > 0) (totalSize - sent.value) / speed else 0L
                withContext(Dispatchers.Main) {
                  dialog.showMoveProgress(activity, views, f, filesToMove, sent, totalSize, eta)
                }
                progressAt = t
              }
            }
            out.flush()
          } finally {
            out.close()
          }
        } finally {
          `in`.close()
        }
        if (dialog.dismissed.get()) {
          saveTo2.delete()
          return
        }

        // The source is deleted only after its copy finished without dismissal.
        f.file.delete()
      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown so the coroutine really cancels instead of being shown as an
      // error by the general handler below.
      throw e
    } catch (e: Exception) {
      (activity.application as GalileoApp).showError(e.message)
    }
  }
}
