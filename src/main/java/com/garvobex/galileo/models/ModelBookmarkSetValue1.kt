// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Defaults
import unnamed.ObjectReference
import unnamed.RealmValueHolder

/**
 * Writes one already converted value into column key of the object behind obj.
 */
class ModelBookmarkSetValue1(private val obj: ObjectReference, private val key: Long) : Function1<Any?, Unit> {
    public override operator fun invoke(value: Any?) {
        // Input other than a RealmValueHolder throws on the cast, so nothing is written.
        setValue((value as RealmValueHolder).value)
    }

    public fun setValue(value: realm_value_t) {
        val ptr = obj.pointer.ptr
        val marker = Defaults.marker
        realmcJNI.realm_set_value(ptr, key, value.a, value, false)
    }
}
