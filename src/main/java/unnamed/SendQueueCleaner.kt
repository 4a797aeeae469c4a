package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Sends the finished trips queued as "*.to_send" files (TripTrackSaver renames a trip's file so),
 * each by QueuedFileSender; empty or oversized files are deleted.
 */
class SendQueueCleaner(val owner: LocationServiceConnection) {

    suspend fun run() {
        val context = owner.app
        for (storage in StorageProvider.storagesFor(context)) {
            for (file in storage.listFiles()) {
                val name = file.getName()
                // Only files whose extension is exactly "to_send" are handled. Files with a null
                // name are skipped.
                if (!ObjectUtils.areEqual(
                        if (name != null) name.substringAfterLast('.', "") else null,
                        "to_send"
                    )
                ) continue
                val length = file.getLength()
                // Empty files and files over 20 MiB are discarded instead of sent
                if (length == 0L || length > 20971520L) {
                    file.delete()
                } else {
                    // Each remaining file gets its own run on the IO dispatcher.
                    CoroutineLauncher.runIn(
                        Dispatchers.IO,
                        QueuedFileSender(file, null) as suspend CoroutineScope.() -> Any?
                    )
                }
            }
        }
    }
}
