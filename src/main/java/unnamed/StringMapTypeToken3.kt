/*
 * A Gson type token for a nullable map from nullable string keys to any values.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringMapTypeToken3 : TypeToken<Map<String?, Any?>?>()
