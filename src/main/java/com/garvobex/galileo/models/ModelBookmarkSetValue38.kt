@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ContractChecks
import unnamed.Credentials
import unnamed.Defaults
import unnamed.MixedValue
import unnamed.MixedValueImpl
import unnamed.ObjectImporter
import unnamed.ObjectReference
import unnamed.RealmObjectReferenceHolder
import unnamed.ValueAllocator

class ModelBookmarkSetValue38(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (MixedValue) -> Unit {
    override fun invoke(p1: MixedValue) {
        var realmObject = (p1 as MixedValueImpl).asObject(Credentials::class)
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        val reference = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // An already managed object must belong to this object's owner; otherwise the contract
        // check fails and nothing is written.
        if (reference != null) {
            if (reference.owner != owner) {
                ContractChecks.fail("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // Unmanaged objects are first imported into the live owner, using updatePolicy and the
            // shared cache.
            realmObject = ObjectImporter.importObject(mediator, owner.liveReference(), realmObject, updatePolicy, cache)
        }
        val link = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = ValueAllocator(29)
        val realmValue = converter.fromLink(link)
        // forces class initialization before the native call
        Defaults.initMarker
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key, realmValue.a, realmValue, false)
        // Frees the converter's allocations only after the native write has consumed the value.
        converter.cleanupValues()
    }
}
