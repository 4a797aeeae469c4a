// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

/**
 * Adapts one Realm object reference and one property key into a function that takes a value holder
 * and writes the holder's raw value into that property through setValue.
 */
class ModelTrackValueSetter : (RealmValueHolder) -> Unit{
    val obj: ObjectReference<*>
    /**
     * Property key passed unchanged on every write, so one setter instance always targets the same
     * property of the same object.
     */
    private val key: Long

    constructor(obj: ObjectReference<*>, key: Long) : super() {
        this.obj = obj
        this.key = key
    }

    override operator fun invoke(holder: RealmValueHolder) {
        setValue(holder.value)
    }

    fun setValue(value: realm_value_t) {
        // Hands the object's raw pointer, the key, the value's C pointer and the value itself to
        // the native setter, with false as the last argument. The cast throws ClassCastException
        // if the object pointer is not a LongPointerWrapper.
        realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key,
                RealmValuePointers.getCPtr(value),
                value,
                false)
    }
}
