/*
 * Makes a mixed property of a managed Realm object hold a list and fills it from the value field.
 * invoke sets the property to a list, fetches a handle to that list and empties it. It then
 * inserts value's elements from index 0, forwarding updatePolicy and cache, and returns what
 * insertAll reports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmValueAccessor

// Replaces the list stored under key with the list held by value.
class ModelTrackSetValue31(
    val obj: ObjectReference<*>,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: Map<*, *>,
) : (MixedValue) -> Any? {
    override fun invoke(input: MixedValue): Any? {
        val pointer = obj.objectPointer as LongPointerWrapper
        val objectPtr = pointer.ptr
        val state = Defaults
        realmcJNI.realm_set_list(objectPtr, key)
        val wrapper = LongPointerWrapper<RealmListT>(realmcJNI.realm_get_list(pointer.ptr, key))
        // Emptying first leaves only value's elements, so value holding [a, b] stores [a, b].
        // value must be a RealmAny holding a list.
        realmcJNI.realm_list_clear(wrapper.ptr)
        return realmAnyListOperator(obj.mediator, obj.owner, wrapper, false, false).insertAll(
            0,
            (value as MixedValue as RealmValueAccessor).asList(),
            updatePolicy,
            cache,
        )
    }
}
