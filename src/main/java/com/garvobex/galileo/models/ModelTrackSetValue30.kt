@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Checks
import unnamed.Defaults
import unnamed.MixedValue
import unnamed.ObjectReference
import unnamed.RealmBase
import unnamed.RealmObjectCopier
import unnamed.RealmObjectReferenceHolder
import unnamed.RealmValueAccessor
import unnamed.RealmValueConverter

// Stores a reference to the object held by the input under key, copying it into the realm first if it is unmanaged.
class ModelTrackSetValue30(
    val obj: ObjectReference,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: Map<*, *>,
) : (MixedValue) -> Unit {
    override fun invoke(input: MixedValue) {
        var realmObject = (input as RealmValueAccessor).asObject(RealmBase::class)
        // This runs before anything is copied or written, so an invalid target fails first.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        val reference = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (reference != null) {
            // Managed objects are accepted only from obj's own owner. Otherwise nothing is
            // written.
            if (reference.owner != owner) {
                Checks.fail("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // Unmanaged objects are copied into the live realm first, using updatePolicy and
            // cache.
            realmObject = RealmObjectCopier.copy(mediator, owner.live(), realmObject, updatePolicy, cache)
        }
        // Read again because realmObject may now be the managed copy.
        val managedReference = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter(29)
        val transport = converter.toTransport(managedReference)
        val objectPtr = obj.objectPointer.ptr
        val state = Defaults.value
        realmcJNI.realm_set_value(objectPtr, key, transport.a, transport, false)
        // Freed only after the native setter has used the transport.
        converter.release()
    }
}
