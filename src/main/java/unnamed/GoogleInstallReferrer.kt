package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException

/**
 * The install referrer as InstallReferrerTracker stores it (JSON, GoogleInstallReferrerSerializer):
 * the raw referrer, its UTM and gclid values, the click and install times (seconds) and the
 * installed version, and whether it was an instant app.
 */
class GoogleInstallReferrer(
    @JvmField val raw: String,
    @JvmField val utmSource: String?,
    @JvmField val utmMedium: String?,
    @JvmField val utmCampaign: String?,
    @JvmField val utmTerm: String?,
    @JvmField val utmContent: String?,
    @JvmField val gclid: String?,
    @JvmField val clickTs: Long,
    @JvmField val installTs: Long,
    @JvmField val installVersion: String,
    @JvmField val isInstant: Boolean
) {
    /** As the serializer reads it: bit i of [mask] is set for each element i it read; raw must be there. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    constructor(mask: Int, raw: String?, utmSource: String?, utmMedium: String?, utmCampaign: String?, utmTerm: String?, utmContent: String?,
                gclid: String?, clickTs: Long, installTs: Long, installVersion: String?, isInstant: Boolean) : this(
        if (mask and 1 == 0 || raw == null) throw MissingFieldException("raw", "com.example.galileo.GoogleInstallReferrer") else raw,
        utmSource, utmMedium, utmCampaign, utmTerm, utmContent, gclid, clickTs, installTs,
        if (mask and 512 == 0 || installVersion == null) "" else installVersion, isInstant
    )

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializer(): KSerializer<GoogleInstallReferrer> = GoogleInstallReferrerSerializer.INSTANCE as KSerializer<GoogleInstallReferrer>
    }
}
