@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogBatchEvent

/**
 * All behaviour for PostHogBatchEvent comes from TypeToken.
 */
internal class PostHogBatchEventAdapter : TypeToken<PostHogBatchEvent>()
