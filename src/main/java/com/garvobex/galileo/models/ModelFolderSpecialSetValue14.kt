/*
 * Writes an object held in a RealmAny into one property of a managed object. After the target is
 * validated, an object that is already managed by a different realm reference is reported and the
 * write is skipped, an unmanaged one is copied into the live realm with the captured update policy
 * and cache, and one already managed by the same realm is used as is. The managed reference is
 * converted to a native transport, written, and its memory released in every case.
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

internal class ModelFolderSpecialSetValue14(private val `$obj`: ObjectReference<*>, private val `$key`: Long, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<Any, Unit> {

    /**
     * The argument arrives as Any; a non-RealmAny value fails the cast.
     */
    override operator fun invoke(p1: Any)
        = invoke(p1 as MixedValue)

    fun invoke(value: MixedValue) {
        val clazz = value
        val obj = `$obj`
        val key = `$key`
        val objectClass = ManagedObject::class
        // Extracts the held object as a RealmObject; the later cast requires it to be a
        // RealmObjectInternal too.
        var any = (clazz as RealmAccessor).asRealmObject(objectClass)
        val policy = `$updatePolicy`
        val cache = `$cache`
        // Done before mediator and owner are taken from the target.
        obj.checkValid()
        val mediator = obj.mediator
        val realm = obj.owner
        // Null here means the object is unmanaged; non-null means some realm already manages it.
        val existingReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (existingReference != null) {
            // Example: an object whose owner differs from the target's owner is reported, and the
            // property keeps its previous value.
            if (existingReference.owner != realm) {
                ErrorReporter.report("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // The unmanaged object is copied into the live realm, with the caller's policy and
            // cache map passed through.
            any = copyToRealm(
                mediator,
                realm.asValidLiveRealmReference(),
                any,
                policy,
                cache
            )
        }
        // Read again so the managed copy's reference is written rather than the unmanaged object.
        val objectReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter()
        try {
            // The link transport is allocated in memory tracked by the converter.
            val transport = converter.realmObjectTransport(objectReference).value
            val nativeState = InteropState
            realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(transport), transport, false)
            val unit = Unit
        } finally {
            // Releases the converter's native memory even if the native write throws.
            converter.free()
        }
    }
}
