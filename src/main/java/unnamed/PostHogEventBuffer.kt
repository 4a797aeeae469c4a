package unnamed

import com.posthog.PostHogEvent

/**
 * GenericHolder fixed to PostHogEvent, adding no members of its own.
 */
class PostHogEventBuffer : GenericHolder<PostHogEvent>()
