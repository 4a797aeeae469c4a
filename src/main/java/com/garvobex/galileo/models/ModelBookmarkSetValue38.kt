/*
 * Links one property of a managed object to another object. invoke reads the mixed value as an
 * object and validates obj. It then reuses the object's managed reference, or first copies an
 * unmanaged object into the same realm. The reference is converted with a scratch allocator and
 * written via realm_set_value, and the allocator is freed in finally even if the write throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Checks
import io.realm.kotlin.types.RealmObject as Credentials
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.types.RealmAny as MixedValueImpl
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator as ValueAllocator

class ModelBookmarkSetValue38(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (MixedValue) -> Unit {
    override fun invoke(p1: MixedValue) {
        var realmObject = (p1 as MixedValueImpl).asRealmObject(Credentials::class)
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        val reference = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // An object that is already managed must share obj's owner. Otherwise the message goes to
        // Checks.fail and nothing is written.
        if (reference != null) {
            if (reference.owner != owner) {
                Checks.fail("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // The managed copy replaces realmObject, so the link taken next points at it rather
            // than at the unmanaged input.
            realmObject = copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, updatePolicy, cache)
        }
        val link = (realmObject as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = ValueAllocator()
        try {
            // The transport value lives in converter's memory, so it has to be consumed by the
            // native call before free runs.
            val realmValue = converter.realmObjectTransport(link).value
            // forces class initialization before the native call
            Defaults
            realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(realmValue), realmValue, false)
        } finally {
            converter.free()
        }
    }
}
