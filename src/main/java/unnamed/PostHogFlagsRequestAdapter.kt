/*
 * Captures PostHogFlagsRequest as a Gson type token; the suppression allows access to that
 * internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogFlagsRequest

internal class PostHogFlagsRequestAdapter : TypeToken<PostHogFlagsRequest>()
