/*
 * Stores an object held in a RealmAny into one property of a managed object. The target is
 * validated first; an object that is already managed but owned by a different realm reference than
 * the target is reported and nothing is written, while an unmanaged object is first copied into
 * the live realm using the captured update policy and cache. The managed reference is then turned
 * into a native transport and written, and the transport's memory is released afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ErrorReporter
import io.realm.kotlin.internal.interop.RealmInterop as InteropState
import io.realm.kotlin.types.RealmObject as ManagedObject
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmAccessor
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator as RealmValueConverter

internal class ModelFolderSpecialSetValue10(private val `$obj`: ObjectReference<*>, private val `$key`: Long, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<Any, Unit> {
    /**
     * Callers pass the value as Any; a non-RealmAny argument fails the cast here.
     */
    override operator fun invoke(p1: Any)
        = invoke(p1 as MixedValue)

    fun invoke(value: MixedValue) {
        val clazz = value
        val obj = `$obj`
        val key = `$key`
        val objectClass = ManagedObject::class
        // The held object is extracted as a RealmObject; the cast below needs it to also be a
        // RealmObjectInternal.
        var any = (clazz as RealmAccessor).asRealmObject(objectClass)
        val policy = `$updatePolicy`
        val cache = `$cache`
        // Checked before mediator and owner are read from the target.
        obj.checkValid()
        val mediator = obj.mediator
        val realm = obj.owner
        // A non-null reference means the object is already managed; null means it is unmanaged and
        // must be copied first.
        val existingReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (existingReference != null) {
            // Example: an object whose owner is not this target's owner is reported, and the
            // property keeps its old value.
            if (existingReference.owner != realm) {
                ErrorReporter.report("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // Copies the unmanaged object into the live realm; the caller's policy and cache map
            // are passed on unchanged.
            any = copyToRealm(mediator, realm.asValidLiveRealmReference(), any, policy, cache)
        }
        // Read again after the copy so the managed reference, not the unmanaged one, is written.
        val objectReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter()
        try {
            // Builds the native link transport inside the converter's tracked memory.
            val transport = converter.realmObjectTransport(objectReference).value
            val nativeState = InteropState
            realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(transport), transport, false)
            val unit = Unit
        } finally {
            // Frees the converter's native memory even when the native write throws.
            converter.free()
        }
    }
}
