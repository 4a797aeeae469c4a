@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Defaults
import unnamed.ObjectReference
import unnamed.RealmValueHolder

// Writes a plain value under key.
class ModelTrackSetValue33(
    val obj: ObjectReference,
    val key: Long,
) : (RealmValueHolder) -> Unit {
    override fun invoke(holder: RealmValueHolder) {
        val transport = holder.value
        val objectPtr = obj.objectPointer.ptr
        val state = Defaults.value
        // holder.value goes to the native setter unconverted, with its field a, and nothing is
        // checked here.
        realmcJNI.realm_set_value(objectPtr, key, transport.a, transport, false)
    }
}
