/*
 * Writes an already converted native value into the property under key of a managed Realm object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

// Writes a plain value under key.
class ModelTrackSetValue37(
    val obj: ObjectReference<*>,
    val key: Long,
) : (RealmValueHolder) -> Unit {
    override fun invoke(holder: RealmValueHolder) {
        val transport = holder.value
        val objectPtr = (obj.objectPointer as LongPointerWrapper).ptr
        val state = Defaults
        // The transport goes in both as a struct and as its native address from getCPtr. Nothing
        // here frees it, so its memory stays with whoever built the holder.
        realmcJNI.realm_set_value(objectPtr, key, RealmValuePointers.getCPtr(transport), transport, false)
    }
}
