/*
 * Stores a link to a Realm object, read from the mixed input, in the property under key of a
 * managed object. invoke checks that the target is valid. It accepts a managed input only when it
 * has the same owner, and copies an unmanaged input into the live realm first. The managed
 * reference becomes a native transport built by a tracking allocator and is written with
 * realm_set_value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Checks
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.BaseRealmObject as RealmBase
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.types.RealmAny as RealmValueAccessor
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator as RealmValueConverter

// Stores a reference to the object held by the input under key, copying it into the realm first if it is unmanaged.
class ModelTrackSetValue30(
    val obj: ObjectReference<*>,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: Map<*, *>,
) : (MixedValue) -> Unit {
    override fun invoke(input: MixedValue) {
        // asRealmObject reads the input as a Realm object. A null objectReference below means that
        // object is unmanaged.
        var realmObject = (input as RealmValueAccessor).asRealmObject(RealmBase::class)
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        val reference = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (reference != null) {
            // A managed object whose owner differs from the target's owner is rejected. If
            // Checks.fail returns, the method returns without writing.
            if (reference.owner != owner) {
                Checks.fail("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // The managed copy replaces realmObject, so the reference read below comes from the
            // copy rather than the unmanaged original.
            realmObject = copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, updatePolicy, cache)
        }
        val managedReference = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter()
        try {
            // The transport is built inside try, so the allocator is freed even if building it
            // throws.
            val transport = converter.realmObjectTransport(managedReference).value
            val objectPtr = (obj.objectPointer as LongPointerWrapper).ptr
            val state = Defaults
            realmcJNI.realm_set_value(objectPtr, key, RealmValuePointers.getCPtr(transport), transport, false)
        } finally {
            // Freed only after the native setter has used the transport, or has failed.
            converter.free()
        }
    }
}
