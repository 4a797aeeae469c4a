@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.BitFlags
import unnamed.DimensionUtils
import unnamed.Defaults
import unnamed.MixedValue
import unnamed.MixedValueImpl
import unnamed.ObjectReference

class ModelBookmarkSetValue44(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (MixedValue) -> Unit {
    override fun invoke(p1: MixedValue) {
        // Clear existing collection
        // forces class initialization before the native calls
        Defaults.initMarker
        // Replaces the field with a dictionary, then fetches it and clears it so no earlier
        // entries survive the putAll below.
        realmcJNI.realm_set_dictionary(obj.objectPointer.ptr, key)
        LongPointerWrapper(
            realmcJNI.realm_get_dictionary(obj.objectPointer.ptr, key),
        ).also { mapPointer ->
            realmcJNI.realm_dictionary_clear(mapPointer.ptr)
            // Copies value's entries using updatePolicy and cache; throws if value is null or not
            // a MixedValueImpl.
            DimensionUtils.putAll(
                BitFlags.managedDictionary(obj.mediator, obj.owner, mapPointer, false, false),
                (value as MixedValueImpl).asDictionary(),
                updatePolicy,
                cache,
            )
        }
    }
}
