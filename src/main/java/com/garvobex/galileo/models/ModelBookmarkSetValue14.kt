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
 * Links the object taken from the scope into column key of obj, copying it in first when it has no
 * object reference.
 */
class ModelBookmarkSetValue14(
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
        if (existing != null) {
            // An object bound to a different realm reference is rejected: the error is logged and
            // the method returns without writing.
            if (existing.realmReference != reference) {
                Logger2.logError(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
                return
            }
        } else {
            // The copy uses the schema of obj's realm and shares cache with the caller.
            v = ObjectCopier.copy(realm, reference.getSchema(), v, updatePolicy, cache)
        }
        val ref = (v as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter: RealmValueConverter = RealmValueConverter(29)
        val link: realm_value_t = converter.fromLink(ref)
        val ptr = obj.pointer.ptr
        val marker = Defaults.marker
        realmcJNI.realm_set_value(ptr, key, link.a, link, false)
        val `materialized$RealmValueConverter`: Unit? = Unit
        // The converter is cleaned up after realm_set_value, so the link value is still valid
        // during the native call.
        converter.cleanupValues()
    }
}
