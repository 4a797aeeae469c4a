/*
 * Gson TypeToken subclass that captures ItemType as the type to deserialize.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ModelTypeToken : TypeToken<ItemType>()
