@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyInfo
import io.realm.kotlin.internal.interop.PropertyType

/**
 * Schema entries of the models' io_realm_kotlin_schema: a plain (non-collection, non-link)
 * property with no public name of its own.
 */
object PropertyFactory {
    fun create(name: String, type: PropertyType, nullable: Boolean, primaryKey: Boolean, indexed: Boolean): PropertyInfo =
        PropertyInfo.create(name, "", type, CollectionType.RLM_COLLECTION_TYPE_NONE, "", "", nullable, primaryKey, indexed, false)
}
