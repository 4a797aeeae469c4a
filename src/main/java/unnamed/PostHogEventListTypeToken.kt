/*
 * Captures the List<PostHogEvent> type for Gson, since generic type arguments are erased at
 * runtime.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent

class PostHogEventListTypeToken : TypeToken<List<PostHogEvent>>()
