package unnamed

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.sync.SyncError

/**
 * Exception wrapping sync error information.
 */
class SyncErrorException(@Suppress("unused") val pointer: NativePointer, syncError: SyncError) :
    Throwable(ParcelAndMiscHelpers.formatErrorMessage(syncError.errorCode), syncError.userError)
