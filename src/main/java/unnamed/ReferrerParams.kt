package unnamed

/** The install referrer's parameters that InstallReferrerTracker keeps (its UTM values and gclid). */
object ReferrerParams {
    @JvmField
    val KNOWN_KEYS: Set<String> = setOf("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content", "gclid")
}

/**
 * What is stored of the install referrer: its JSON (any, even blank), whether it was captured,
 * whether the delivery flag is in the preferences at all, and that flag.
 */
class ReferrerState(@JvmField val hasJson: Boolean, @JvmField val captured: Boolean, @JvmField val deliveredInPrefs: Boolean, @JvmField val eventDelivered: Boolean)
