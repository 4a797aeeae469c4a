/*
 * Makes one property of a managed Realm object a list and fills it with the elements of the stored
 * RealmAny value. The steps run in order: set the property to a list, get a native handle, clear
 * the list, then insertAll at index 0 using the stored update policy and cache. The caller gets
 * back the result of insertAll.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as ManagedModeOptions
import io.realm.kotlin.types.RealmAny as MutableRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny as TypedRealm

class ModelFolderListSetter27(private val obj: ObjectReference<*>, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (MutableRealm) -> Any? {
    override operator fun invoke(p1: MutableRealm): Any? {
        val pointer = obj.objectPointer as LongPointerWrapper
        val l = key
        val l1 = pointer.ptr
        val managedMode = ManagedModeOptions
        // The property is turned into a list first, so realm_get_list below finds one at key.
        realmcJNI.realm_set_list(l1, l)
        // The list is emptied before the new elements are copied in
        val wrapper = LongPointerWrapper<RealmListT>(realmcJNI.realm_get_list(pointer.ptr, l))
        realmcJNI.realm_list_clear(wrapper.ptr)
        val cy = obj
        // The value must be a RealmAny, or the cast throws ClassCastException. Four old elements
        // replaced by a two-element value leave a list of size 2.
        return realmAnyListOperator(cy.mediator, cy.owner, wrapper, false, false).insertAll(
            0,
            (value as MutableRealm as TypedRealm).asList(),
            updatePolicy,
            cache,
        )
    }
}
