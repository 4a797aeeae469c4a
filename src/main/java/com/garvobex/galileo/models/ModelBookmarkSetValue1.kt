// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

/**
 * A setter callback bound to one object reference and one column key. Each call writes a single
 * native value into that column of obj.
 */
class ModelBookmarkSetValue1(private val obj: ObjectReference<*>, private val key: Long) : Function1<Any?, Unit> {
    /**
     * The argument must be a RealmValue holder; its wrapped realm_value_t is unwrapped and passed
     * on, and any other type fails the cast.
     */
    public override operator fun invoke(value: Any?) {
        setValue((value as RealmValueHolder).value)
    }

    public fun setValue(value: realm_value_t) {
        val ptr = (obj.objectPointer as LongPointerWrapper).ptr
        val marker = Defaults
        // Writes through JNI, passing both the struct's C pointer and the struct itself, with the
        // last flag false.
        realmcJNI.realm_set_value(ptr, key, RealmValuePointers.getCPtr(value), value, false)
    }
}
