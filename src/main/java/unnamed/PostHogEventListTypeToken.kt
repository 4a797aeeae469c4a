package unnamed

import com.posthog.PostHogEvent

/**
 * Subclassing keeps List<PostHogEvent> in the class's generic supertype signature.
 */
class PostHogEventListTypeToken : GenericHolder<List<PostHogEvent>>()
