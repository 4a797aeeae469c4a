package unnamed

import com.posthog.internal.PostHogRemoteConfigResponse

/**
 * Passes PostHogRemoteConfigResponse as the type argument of TypeHolder and declares no members of
 * its own.
 */
class RemoteConfigStore : TypeHolder<PostHogRemoteConfigResponse>()
