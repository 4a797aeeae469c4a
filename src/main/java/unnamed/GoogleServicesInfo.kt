package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * What Google Play told the app about its install (the install referrer that
 * InstallReferrerTracker stores as JSON); the device info sends it to the user server as "google".
 */
class GoogleServicesInfo(val referrer: JsonObject) {
    override fun equals(other: Any?): Boolean = other is GoogleServicesInfo && other.referrer == referrer

    override fun hashCode(): Int = referrer.hashCode()

    override fun toString(): String = referrer.toString()

    companion object {
        @JvmField
        val json = Json { ignoreUnknownKeys = true }
    }
}
