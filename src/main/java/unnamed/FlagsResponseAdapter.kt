/*
 * Captures the generic type PostHogFlagsResponse so Gson can deserialize flag responses.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogFlagsResponse

class FlagsResponseAdapter : TypeToken<PostHogFlagsResponse>()
