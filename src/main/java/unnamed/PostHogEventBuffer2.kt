/*
 * Declares a Gson TypeToken subclass so that Gson can recover the PostHogEvent type at runtime.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent

class PostHogEventBuffer2 : TypeToken<PostHogEvent>()
