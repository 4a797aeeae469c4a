package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogFlagsRequest

/**
 * Binds GenericHolder to PostHogFlagsRequest and adds no members of its own.
 */
class PostHogFlagsRequestAdapter : TypeToken<PostHogFlagsRequest>()
