/*
 * Writes a raw value into one property of a managed object through the native layer. invoke
 * unwraps the holder and hands its inner struct to setRealmValue, which callers can also use
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

class ModelBookmarkSetValue5(
    private val obj: ObjectReference<*>,
    private val key: Long,
) : (RealmValueHolder) -> Unit {
    override fun invoke(p1: RealmValueHolder) {
        setRealmValue(p1.value)
    }

    fun setRealmValue(realmValue: realm_value_t) {
        // forces class initialization before the native call
        Defaults
        // The cast throws ClassCastException if objectPointer is not a LongPointerWrapper. key
        // selects the property that is overwritten.
        realmcJNI.realm_set_value((obj.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(realmValue), realmValue, false)
    }
}
