// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.AppHelpers
import unnamed.Defaults
import unnamed.MutableRealmScope
import unnamed.ObjectAccessor
import unnamed.ObjectReference
import unnamed.RealmListFactory

/**
 * Replaces the list at column key with the elements of value.
 */
class ModelBookmarkSetValue15(
    private val obj: ObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<MutableRealmScope, Any?> {
    public override operator fun invoke(it: MutableRealmScope): Any? {
        val ptr = obj.pointer.ptr
        val marker = Defaults.marker
        // Set, refetch, then clear: the new list starts empty, so no old elements remain.
        realmcJNI.realm_set_list(ptr, key)
        val wrapper: LongPointerWrapper<*> = LongPointerWrapper(
            realmcJNI.realm_get_list(obj.pointer.ptr, key)
        )
        realmcJNI.realm_list_clear(wrapper.ptr)
        val t = RealmListFactory.createRealmList(
            obj.credentials,
            obj.realmReference,
            wrapper,
            false,
            false
        )
        // New elements start at index 0, and the result of addAllToRealmList is returned
        // unchanged.
        return AppHelpers.addAllToRealmList(
            t,
            0,
            (value as ObjectAccessor).getList(),
            updatePolicy,
            cache
        )
    }
}
