package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ObjectReference
import unnamed.RealmValueHolder

/**
 * Usable as a (RealmValueHolder) -> Unit callback: each call writes the holder's raw Realm value
 * into column key of obj.
 */
class ModelTrackValueSetter : (RealmValueHolder) -> Unit{
    val obj: ObjectReference
    private val key: Long

    constructor(obj: ObjectReference, key: Long) : super() {
        this.obj = obj
        this.key = key
    }

    override operator fun invoke(holder: RealmValueHolder) {
        setValue(holder.value)
    }

    fun setValue(value: realm_value_t) {
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key,
                value.swigCPtr,
                value,
                false)
    }
}
