/*
 * Contract for resolving a Kotlin class, optionally by name, to an untyped result.
 */
package unnamed

import kotlin.reflect.KClass

interface TypeResolver : RealmBase {

    fun resolveClass(kClass: KClass<*>): Any?

    fun resolve(name: String, kClass: KClass<*>): Any?
}
