@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.BaseRealm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.types.TypedRealmObject
import io.realm.kotlin.internal.RealmObjectInternal

/**
 * The Realm a managed object belongs to, or null for an unmanaged one.
 */
object ManagedRealms {
    fun realmOf(obj: Any): BaseRealm? =
        (obj as? RealmObjectInternal)?.io_realm_kotlin_objectReference?.owner?.owner

    /** realm.copyFromRealm(obj) at full depth, for Java callers (the Kotlin name is mangled). */
    @JvmStatic
    fun <T : TypedRealmObject> copyFromRealm(realm: TypedRealm, obj: T): T = realm.copyFromRealm(obj)
}
