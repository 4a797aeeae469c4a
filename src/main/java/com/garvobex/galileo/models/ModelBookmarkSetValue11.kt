// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.types.RealmAny as MutableRealmScope
import io.realm.kotlin.types.RealmAny as ObjectAccessor
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.realmAnyListOperator

/**
 * Callback that replaces the column key of obj with a fresh list. The list is filled from the
 * RealmAny value given to the constructor, not from the invoke argument.
 */
class ModelBookmarkSetValue11(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<MutableRealmScope, Any?> {
    public override operator fun invoke(it: MutableRealmScope): Any? {
        val ptr = (obj.objectPointer as LongPointerWrapper).ptr
        val marker = Defaults
        // Makes the column hold a list collection before a handle to it is fetched.
        realmcJNI.realm_set_list(ptr, key)
        // Gets a native handle to the column's list and wraps it so the list operator can use it.
        val wrapper: LongPointerWrapper<*> = LongPointerWrapper<RealmListT>(
            realmcJNI.realm_get_list((obj.objectPointer as LongPointerWrapper).ptr, key)
        )
        // Empties the list, so that afterwards it holds only the new elements.
        realmcJNI.realm_list_clear(wrapper.ptr)
        // Builds a RealmAny list operator bound to obj's mediator and owner over that handle.
        val t = realmAnyListOperator(
            obj.mediator,
            obj.owner,
            wrapper,
            false,
            false
        )
        // Inserts every element of value at index 0 of the now-empty list, which keeps their
        // order. The result of insertAll is returned, and a value that is not a RealmAny fails the
        // cast.
        return t.insertAll(
            0,
            (value as ObjectAccessor).asList(),
            updatePolicy,
            cache
        )
    }
}
