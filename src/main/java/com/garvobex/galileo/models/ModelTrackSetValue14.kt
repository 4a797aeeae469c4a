// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import unnamed.AnyValue
import unnamed.Defaults
import unnamed.Logger2
import unnamed.ObjectCopier
import unnamed.ObjectReference
import unnamed.RealmAccessor
import unnamed.RealmBase
import unnamed.RealmObjectReferenceHolder
import unnamed.RealmValueConverter

class ModelTrackSetValue14(
    private val obj: ObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : Function1<AnyValue, Unit> {
    override fun invoke(p1: AnyValue) {
        setRealmValue((p1 as RealmAccessor)[RealmBase::class])
    }

    /**
     * Stores a link to value in column key. An unmanaged value is first copied into this realm
     * using updatePolicy and cache. A managed value must share obj's realm reference.
     */
    fun setRealmValue(value: RealmBase) {
        var realmValue: RealmBase = value
        obj.checkValid()
        val realmReference = obj.realmReference
        val objectReference: ObjectReference? =
            (realmValue as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (objectReference != null) {
            if (objectReference.realmReference != realmReference) {
                Logger2.logError(
"Cannot import an outdated object. Use findLatest(object) to find an\n" +
"up-to-date version of the object in the given context before importing\n" +
"it."
                )
                // A managed object from another realm version is only logged, and the column keeps
                // its old link.
                return
            }
        } else {
            val liveRealmPointer = realmReference.pointer()
            realmValue = ObjectCopier.copy(
                obj.dispatcher,
                liveRealmPointer,
                realmValue,
                updatePolicy,
                cache
            )
        }
        // This is read again because, after ObjectCopier.copy, realmValue is the managed copy and
        // carries the reference the link needs.
        val linkedReference: ObjectReference? =
            (realmValue as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter(29)
        val nativeValue: realm_value_t = converter.fromLink(linkedReference)
        val objectPtr = obj.objectPointer.ptr
        // Forces initialization of Defaults before the native call.
        Defaults.state
        realmcJNI.realm_set_value(
            objectPtr,
            key,
            nativeValue.a,
            nativeValue,
            false,
        )
        // Frees the native memory held by converter. This is reached only when realm_set_value
        // returns normally.
        converter.cleanupValues()
    }
}
