// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Defaults
import unnamed.Logger2
import unnamed.ObjectCopier
import unnamed.ObjectReference
import unnamed.MutableRealmScope
import unnamed.ObjectAccessor
import unnamed.RealmBase
import unnamed.RealmCredentialsHolder
import unnamed.RealmObjectReferenceHolder
import unnamed.RealmReference
import unnamed.RealmValueConverter

/**
 * Links the object taken from the scope into column key of obj, importing it first when it is
 * unmanaged.
 */
class ModelBookmarkSetValue10(
    private val obj: ObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<MutableRealmScope, Unit> {
    public override operator fun invoke(it: MutableRealmScope) {
        val access: ObjectAccessor = it as ObjectAccessor
        var v: RealmBase = access.getObject(RealmBase::class)
        obj.checkValid()
        val realm: RealmCredentialsHolder = obj.credentials
        val reference: RealmReference = obj.realmReference
        val existing = (v as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // A managed object must come from the same realm reference as obj; otherwise the error is
        // logged and nothing is linked.
        if (existing != null) {
            if (existing.realmReference != reference) {
                Logger2.logError(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
                return
            }
        } else {
            // An unmanaged object is copied in first, with updatePolicy and cache passed to the
            // copy.
            v = ObjectCopier.copy(realm, reference.getSchema(), v, updatePolicy, cache)
        }
        val ref = (v as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter: RealmValueConverter = RealmValueConverter(29)
        val link: realm_value_t = converter.fromLink(ref)
        val ptr = obj.pointer.ptr
        val marker = Defaults.marker
        realmcJNI.realm_set_value(ptr, key, link.a, link, false)
        val `materialized$RealmValueConverter`: Unit? = Unit
        // Cleanup runs only after the native write, so the converted link stays alive for the
        // whole call.
        converter.cleanupValues()
    }
}
