/*
 * Subclassing Gson's TypeToken captures PostHogEvent as a runtime type.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent

class PostHogEventBuffer : TypeToken<PostHogEvent>()
