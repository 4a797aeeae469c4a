package unnamed

import android.content.Context
import com.posthog.PostHog

/** The analytics' properties of the user (the device's user id): set whether or not events are sent. */
object UserProperties {
    @JvmStatic
    fun set(context: Context, properties: Map<String, *>) {
        PostHog.identify(AppSettings.getUserUuid(context), properties.mapValues { it.value as Any })
    }
}
