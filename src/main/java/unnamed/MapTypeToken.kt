/*
 * Gson type token for a map with String keys and values of any type.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, *>>()
