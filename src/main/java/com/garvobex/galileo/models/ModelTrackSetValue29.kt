@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Defaults
import unnamed.ObjectReference
import unnamed.RealmValueHolder

// Writes a plain value under key.
class ModelTrackSetValue29(
    val obj: ObjectReference,
    val key: Long,
) : (RealmValueHolder) -> Unit {
    override fun invoke(holder: RealmValueHolder) {
        val transport = holder.value
        val objectPtr = obj.objectPointer.ptr
        val state = Defaults.value
        val valuePtr = transport.a
        // holder.value goes to the native setter unconverted, together with its field a, and no
        // type check happens here.
        realmcJNI.realm_set_value(objectPtr, key, valuePtr, transport, false)
    }
}
