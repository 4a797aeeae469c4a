package unnamed

import com.posthog.internal.PostHogFlagsRequest

/**
 * Binds GenericHolder to PostHogFlagsRequest and adds no members of its own.
 */
class PostHogFlagsRequestAdapter : GenericHolder<PostHogFlagsRequest>()
