package unnamed

class SendQueueCleaner(val owner: LocationServiceConnection) {

    suspend fun run() {
        val context = owner.context
        for (storage in StorageProvider.storagesFor(context)) {
            for (file in storage.listFiles()) {
                val name = file.getName()
                // Only files whose extension is exactly "to_send" are handled. Files with a null
                // name are skipped.
                if (!ObjectUtils.areEqual(
                        if (name != null) TypefaceCompatBase.extensionOf(name) else null,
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
                        IoDispatcher.instance,
                        SuspendCaseLambda(file, null, 2)
                    )
                }
            }
        }
    }
}
