/*
 * Gson TypeToken subclass capturing Map<String, Any>, so its generic arguments survive at runtime.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringMapTypeToken4 : TypeToken<Map<String,Any>>() {}
