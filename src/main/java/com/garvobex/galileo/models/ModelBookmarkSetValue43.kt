/*
 * Replaces a mixed property's content with a list built from value. invoke makes the property hold
 * a list, fetches its pointer and empties it. It then inserts every element of value's list at
 * index 0 through a list operator bound to obj's mediator and owner, and returns insertAll's
 * result. p1 is not read; only value captured at construction supplies data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.types.RealmAny as MixedValueImpl
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference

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
        Defaults
        realmcJNI.realm_set_list((obj.objectPointer as LongPointerWrapper).ptr, key)
        LongPointerWrapper<RealmListT>(
            realmcJNI.realm_get_list((obj.objectPointer as LongPointerWrapper).ptr, key),
        ).also { listPointer ->
            realmcJNI.realm_list_clear(listPointer.ptr)
            // This return is inside the inline also block, so it exits invoke. The cast throws if
            // value is null or not a RealmAny.
            return realmAnyListOperator(
                obj.mediator,
                obj.owner,
                listPointer,
                false,
                false,
            ).insertAll(
                0,
                (value as MixedValueImpl).asList(),
                updatePolicy,
                cache,
            )
        }
    }
}
