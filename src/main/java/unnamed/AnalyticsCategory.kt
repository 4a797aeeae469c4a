package unnamed

import com.posthog.PostHog

/**
 * The app's analytics sink: events go to PostHog's shared instance (a no-op until PostHog is set
 * up). The renamer named the one instance after the places that log through it (DEFAULT, UI,
 * ROUTE, ...); all of them are the same tracker.
 */
class AnalyticsCategory private constructor() {

    /** Sends [event] with its properties; null property values are left out. */
    fun logEvent(
        event: String,
        distinctId: String? = null,
        params: Map<String, *>? = null,
        userProperties: Map<String, *>? = null,
        groups: Map<String, *>? = null
    ) {
        PostHog.capture(
            event,
            distinctId,
            params?.nonNullValues(),
            userProperties?.nonNullValues(),
            null,
            groups?.nonNullValues()?.mapValues { it.value.toString() }
        )
    }

    /**
     * The properties of a subscription event: the action, and the product and the failure reason
     * when there are any (null values are left out when the event is sent).
     */
    fun buildParams(action: String, productId: String? = null, reason: String? = null): Map<String, String?> =
        mapOf("action" to action, "product_id" to productId, "reason" to reason)

    /** A PostHog feature flag; [default] until flags are loaded (or without PostHog). */
    fun getFlag(key: String, default: Boolean): Boolean = PostHog.isFeatureEnabled(key, default)

    private fun Map<String, *>.nonNullValues(): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        for ((key, value) in this) if (value != null) result[key] = value
        return result
    }

    companion object {
        @JvmField val tracker = AnalyticsCategory()
        @JvmField val DEFAULT = tracker
        @JvmField val APP = tracker
        @JvmField val AUTH = tracker
        @JvmField val CONTACT = tracker
        @JvmField val EXPORT = tracker
        @JvmField val GENERAL = tracker
        @JvmField val GPS = tracker
        @JvmField val MAIN = tracker
        @JvmField val NAVIGATION = tracker
        @JvmField val ROUTE = tracker
        @JvmField val ROUTE_PREVIEW = tracker
        @JvmField val ROUTES = tracker
        @JvmField val ROUTING = tracker
        @JvmField val SUBSCRIPTION = tracker
        @JvmField val SYNC = tracker
        @JvmField val UI = tracker
    }
}

/** The same tracker under the name the location service uses. */
object AnalyticsCategories {
    @JvmField val LOCATION = AnalyticsCategory.tracker
}

/**
 * PostHog's capture under the renamer's names (capture$default with its mask): the category's
 * tracker logs the event.
 */
object AnalyticsTracker {
    @JvmStatic
    fun logEvent(
        category: AnalyticsCategory,
        event: String,
        distinctId: String? = null,
        params: Map<String, *>? = null,
        userProperties: Map<String, *>? = null,
        groups: Map<String, *>? = null,
        mask: Int = 0
    ) = category.logEvent(event, distinctId, params, userProperties, groups)

    @JvmStatic
    fun capture(category: AnalyticsCategory, event: String, distinctId: String?, params: Map<String, *>?,
                userProperties: Map<String, *>?, groups: Map<String, *>?, mask: Int) =
        category.logEvent(event, distinctId, params, userProperties, groups)

    @JvmStatic
    fun track(category: AnalyticsCategory, event: String, distinctId: String?, params: Map<String, *>?,
              userProperties: Map<String, *>?, groups: Map<String, *>?, mask: Int) =
        category.logEvent(event, distinctId, params, userProperties, groups)

    @JvmStatic
    fun trackEvent(category: AnalyticsCategory, event: String, distinctId: String?, params: Map<String, *>?,
                   userProperties: Map<String, *>?, groups: Map<String, *>?, mask: Int) =
        category.logEvent(event, distinctId, params, userProperties, groups)

    @JvmStatic
    fun `track$default`(category: AnalyticsCategory, event: String, distinctId: String?, params: Map<String, *>?,
                        userProperties: Map<String, *>?, groups: Map<String, *>?, mask: Int) =
        category.logEvent(event, distinctId, params, userProperties, groups)

    @JvmStatic
    fun `trackEvent$default`(category: AnalyticsCategory, event: String, distinctId: String?, params: Map<String, *>?,
                             userProperties: Map<String, *>?, groups: Map<String, *>?, mask: Int) =
        category.logEvent(event, distinctId, params, userProperties, groups)
}

/** The same tracker under the names the subscription code uses. */
object AnalyticsTarget {
    @JvmField val DEFAULT = AnalyticsCategory.tracker
    @JvmField val MAIN = AnalyticsCategory.tracker
}

/** The same tracker under another of the renamer's names. */
object AnalyticsClient {
    @JvmField val INSTANCE = AnalyticsCategory.tracker
}

/** PostHog under another of the renamer's names: the shared tracker, capture and feature flags. */
object Analytics {
    @JvmField val shared = AnalyticsCategory.tracker
    @JvmField val logger = AnalyticsCategory.tracker

    @JvmStatic
    fun logEvent(
        category: AnalyticsCategory,
        name: String,
        distinctId: String? = null,
        params: Map<String, *>? = null,
        userProperties: Map<String, *>? = null,
        groups: Map<String, *>? = null,
        mask: Int = 0
    ) = category.logEvent(name, distinctId, params, userProperties, groups)

    @JvmStatic
    fun capture(category: AnalyticsCategory, name: String, distinctId: String?, params: Map<String, *>?,
                userProperties: Map<String, *>?, groups: Map<String, *>?, mask: Int) =
        category.logEvent(name, distinctId, params, userProperties, groups)
}
