// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import io.realm.kotlin.types.RealmAny as AnyValue
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import unnamed.Logger2
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmAccessor
import io.realm.kotlin.types.BaseRealmObject as RealmBase
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator as RealmValueConverter

/**
 * Sets a link column of the managed object obj to a realm object taken from a RealmAny; key is the
 * column key, and updatePolicy and cache are passed to copyToRealm when the target is unmanaged.
 */
class ModelTrackSetValue14(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : Function1<AnyValue, Unit> {
    override fun invoke(p1: AnyValue) {
        // asRealmObject is asked for BaseRealmObject, so the RealmAny is expected to hold an
        // object of any model type.
        setRealmValue((p1 as RealmAccessor).asRealmObject(RealmBase::class))
    }

    /**
     * Takes either a managed object of the same realm reference as obj, used as is, or an
     * unmanaged one, copied in first; the resulting reference is turned into a native link value
     * and written.
     */
    fun setRealmValue(value: RealmBase) {
        var realmValue: RealmBase = value
        // Runs before any copy is made, so if this check throws, the realm gets no copied object
        // from this call.
        obj.checkValid()
        val realmReference = obj.owner
        // A null reference marks value as unmanaged; an object that does not implement
        // RealmObjectInternal throws ClassCastException here.
        val objectReference: ObjectReference<*>? =
            (realmValue as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (objectReference != null) {
            // Compared with equals against obj.owner, so a managed object held by a different
            // realm reference fails even when it points at the same row.
            if (objectReference.owner != realmReference) {
                // Only the log carries the findLatest guidance; the exception thrown below holds
                // the short message alone.
                Logger2.logError(
"Cannot import an outdated object. Use findLatest(object) to find an\n" +
"up-to-date version of the object in the given context before importing\n" +
"it."
                )
                // A managed object from another realm version is logged and rejected, and the column
                // keeps its old link.
                throw IllegalArgumentException("Cannot import an outdated object.")
            }
        } else {
            // A live realm reference is only needed for the copy, so it is obtained only on the
            // unmanaged path.
            val liveRealmPointer = realmReference.asValidLiveRealmReference()
            realmValue = copyToRealm(
                obj.mediator,
                liveRealmPointer,
                realmValue,
                updatePolicy,
                cache
            )
        }
        // Read again after the branch so it is the copy's reference on the unmanaged path and the
        // original one otherwise.
        val linkedReference: ObjectReference<*>? =
            (realmValue as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // The converter owns native memory for the transport value, so it is created just before
        // the try block whose finally frees it.
        val converter = RealmValueConverter()
        try {
            // realmObjectTransport turns the object reference into a link-typed realm_value_t held
            // in converter's memory, so nativeValue is only usable until converter.free runs.
            val nativeValue: realm_value_t = converter.realmObjectTransport(linkedReference).value
            val objectPtr = (obj.objectPointer as LongPointerWrapper).ptr
            // Forces initialization of Defaults before the native call.
            Defaults
            realmcJNI.realm_set_value(
                objectPtr,
                key,
                RealmValuePointers.getCPtr(nativeValue),
                nativeValue,
                false,
            )
        } finally {
            // Frees the native memory held by converter. This is reached whether or not
            // realm_set_value returns normally.
            converter.free()
        }
    }
}
