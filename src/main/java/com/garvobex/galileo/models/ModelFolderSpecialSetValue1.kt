/*
 * Writes an already converted native value into one property of a managed object. The object
 * reference and property key are captured at construction, and each call unwraps the argument and
 * passes its native transport straight to the native setter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as InteropState
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

internal class ModelFolderSpecialSetValue1(private val `$obj`: ObjectReference<*>, private val `$key`: Long) : Function1<Any, Unit> {
    /**
     * The argument must be a RealmValue wrapper; anything else fails the cast before the native
     * call.
     */
    override operator fun invoke(value: Any) 
        = setValue((value as RealmValueHolder).value)

    fun setValue(value: realm_value_t) {
        val transport = value
        val obj = `$obj`
        val key = `$key`
        val nativeState = InteropState
        // No type or ownership check happens here, so the transport must already match the
        // property's type.
        realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(transport), transport, false)
    }
}
