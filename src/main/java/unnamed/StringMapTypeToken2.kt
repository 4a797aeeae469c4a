/*
 * Gson type token for a Map with String keys and arbitrary values.
 */
package unnamed

import com.google.gson.reflect.TypeToken

public class StringMapTypeToken2() : TypeToken<Map<String, Any>>()
