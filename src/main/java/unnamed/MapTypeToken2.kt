/*
 * Captures the generic type Map<String?, Any?> so Gson can deserialize into it.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MapTypeToken2 : TypeToken<Map<String?, Any?>>() {

}
