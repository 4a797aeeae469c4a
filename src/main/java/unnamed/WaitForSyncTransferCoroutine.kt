/*
 * Suspends until a Realm sync session finishes uploading or downloading. It registers a
 * transfer-completion callback through the native JNI binding for the chosen direction, then waits
 * on the ContextPair given to the callback's adapter. The dispatcher variant first requires the
 * operation to have a realm, then runs the wait on that realm's configured scheduler dispatcher.
 */
package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.sync.JVMSyncSessionTransferCompletionCallback
import kotlinx.coroutines.withContext

internal suspend fun SyncSessionOperation.waitForSyncTransfer(
    direction: SyncDirection,
    scope: ContextPair
): Any? {
    val sessionPointer = nativePointer
    val completionHandler = ContinuationAdapter(14, scope)
    when (direction) {
        SyncDirection.UPLOAD -> realmcJNI.realm_sync_session_wait_for_upload_completion(
            (sessionPointer as LongPointerWrapper<io.realm.kotlin.internal.interop.sync.RealmSyncSessionPointer>).ptr,
            JVMSyncSessionTransferCompletionCallback(completionHandler)
        )
        SyncDirection.DOWNLOAD -> realmcJNI.realm_sync_session_wait_for_download_completion(
            (sessionPointer as LongPointerWrapper<io.realm.kotlin.internal.interop.sync.RealmSyncSessionPointer>).ptr,
            JVMSyncSessionTransferCompletionCallback(completionHandler)
        )
    }
    // Suspends until the completion callback reports back.
    return scope.awaitCompletion()
}

internal suspend fun SyncSessionOperation.waitForSyncTransferOnSessionDispatcher(
    direction: SyncDirection,
    scope: ContextPair
): Any? {
    // A null realm makes error throw IllegalStateException, so this variant never starts a wait
    // without a realm.
    val realm = this.realm ?: error("Operation is not allowed inside a `SyncSession.ErrorHandler`.")
    return withContext(realm.configuration.scheduler.dispatcher()) {
        waitForSyncTransfer(direction, scope)
    }
}
