package unnamed

import com.posthog.internal.PostHogFlagsResponse

/**
 * Specializes GenericHolder for PostHogFlagsResponse values.
 */
class FlagsResponseAdapter : GenericHolder<PostHogFlagsResponse>()
