package unnamed

import com.posthog.PostHogEvent

/**
 * Same GenericHolder base, typed to PostHog's PostHogEvent.
 */
class PostHogEventQueue : GenericHolder<PostHogEvent>()
