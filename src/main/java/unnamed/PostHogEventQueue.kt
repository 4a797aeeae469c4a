/*
 * Gson TypeToken subclass recording PostHogEvent as the type to read or write.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent

class PostHogEventQueue : TypeToken<PostHogEvent>()
