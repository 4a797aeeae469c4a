package unnamed

import com.posthog.internal.PostHogBatchEvent

/**
 * All behaviour for PostHogBatchEvent comes from NullHandlingAdapter.
 */
class PostHogBatchEventAdapter : NullHandlingAdapter<PostHogBatchEvent>()
