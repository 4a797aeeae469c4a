@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.BaseRealm
import io.realm.kotlin.internal.RealmObjectInternal

/**
 * The Realm a managed object belongs to, or null for an unmanaged one.
 */
object ManagedRealms {
    fun realmOf(obj: Any): BaseRealm? =
        (obj as? RealmObjectInternal)?.io_realm_kotlin_objectReference?.owner?.owner
}
