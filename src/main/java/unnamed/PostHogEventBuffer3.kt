/*
 * Subclassing Gson's TypeToken records QueuedItem as the type Gson reads or writes.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class PostHogEventBuffer3 : TypeToken<QueuedItem>()
