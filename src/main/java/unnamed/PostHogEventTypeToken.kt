/*
 * A Gson type token that keeps the PostHogEvent type for deserialization.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent

class PostHogEventTypeToken : TypeToken<PostHogEvent>()
