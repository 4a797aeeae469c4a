// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import unnamed.Defaults
import unnamed.ObjectReference
import unnamed.RealmValueHolder

class ModelTrackSetValue1(
    private val obj: ObjectReference,
    private val key: Long
) : Function1<RealmValueHolder, Unit> {
    override fun invoke(p1: RealmValueHolder) {
        setRealmValue(p1.value)
    }

    /**
     * Writes an already converted native value straight to column key. Unlike
     * ModelTrackSetValue10, obj is not checked for validity first.
     */
    fun setRealmValue(value: realm_value_t) {
        val objectPtr = obj.objectPointer.ptr
        // Forces initialization of Defaults before the native call.
        Defaults.state
        realmcJNI.realm_set_value(
            objectPtr,
            key,
            value.a,
            value,
            false,
        )
    }
}
