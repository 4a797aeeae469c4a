/*
 * A Gson TypeToken subclass whose captured type argument is PostHogRemoteConfigResponse.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogRemoteConfigResponse

class RemoteConfigStore : TypeToken<PostHogRemoteConfigResponse>()
