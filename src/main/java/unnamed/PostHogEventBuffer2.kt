package unnamed

import com.posthog.PostHogEvent

/**
 * Adapter over PostHog events; declares no members of its own.
 */
class PostHogEventBuffer2 : BaseAdapter<PostHogEvent>()
