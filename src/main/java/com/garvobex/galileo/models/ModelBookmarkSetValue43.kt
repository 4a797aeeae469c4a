@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.AppHelpers
import unnamed.Defaults
import unnamed.MixedValue
import unnamed.MixedValueImpl
import unnamed.ObjectReference
import unnamed.RealmValueConverter

class ModelBookmarkSetValue43(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (MixedValue) -> Any? {
    override fun invoke(p1: MixedValue): Any? {
        // Clear existing collection
        // forces class initialization before the native calls
        Defaults.initMarker
        // Replaces the field with a list, then fetches it and clears it so no earlier elements
        // remain before value's are inserted.
        realmcJNI.realm_set_list(obj.objectPointer.ptr, key)
        LongPointerWrapper(
            realmcJNI.realm_get_list(obj.objectPointer.ptr, key),
        ).also { listPointer ->
            realmcJNI.realm_list_clear(listPointer.ptr)
            // Inserts at index 0 of the emptied list and returns insertAll's result; throws if
            // value is null or not a MixedValueImpl.
            return AppHelpers.insertAll(
                RealmValueConverter.managedList(
                    obj.mediator,
                    obj.owner,
                    listPointer,
                    false,
                    false,
                ),
                0,
                (value as MixedValueImpl).asList(),
                updatePolicy,
                cache,
            )
        }
    }
}
