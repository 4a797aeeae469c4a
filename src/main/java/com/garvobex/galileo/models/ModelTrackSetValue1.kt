// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

/**
 * Writes a ready-made native value into one column of a managed object; key selects the column and
 * obj supplies the object's native pointer.
 */
class ModelTrackSetValue1(
    private val obj: ObjectReference<*>,
    private val key: Long
) : Function1<RealmValueHolder, Unit> {
    /**
     * Unwraps the holder's realm_value_t and passes it straight on, with no conversion or validity
     * check of obj.
     */
    override fun invoke(p1: RealmValueHolder) {
        setRealmValue(p1.value)
    }

    fun setRealmValue(value: realm_value_t) {
        // The cast assumes the reference's pointer is a LongPointerWrapper; any other pointer type
        // throws ClassCastException.
        val objectPtr = (obj.objectPointer as LongPointerWrapper).ptr
        // Forces initialization of Defaults before the native call.
        Defaults
        // Writes value into column key of the object in one native call; the result of the write
        // is not returned to the caller.
        realmcJNI.realm_set_value(
            objectPtr,
            key,
            RealmValuePointers.getCPtr(value),
            value,
            false,
        )
    }
}
