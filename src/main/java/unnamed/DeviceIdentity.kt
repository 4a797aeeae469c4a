package unnamed

import android.content.Context
import android.provider.Settings

/**
 * Looks up the ids that identify this device to the user server and hands the result to
 * [onResult]: the primary id is the device's Android id (per signing key, user and device); no
 * secondary id source is in this build, so it stays null. The status is 0 (SubscriptionManager
 * drops the ids of a lookup whose status is 257).
 */
class DeviceIdentity(context: Context, onResult: (DeviceIdentity) -> Unit) {
    val primaryId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val secondaryId: String? = null
    val isAvailable: Boolean = !primaryId.isNullOrEmpty()
    val status: Int = 0

    init {
        onResult(this)
    }
}
