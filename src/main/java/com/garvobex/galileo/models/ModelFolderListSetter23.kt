@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.AppHelpers
import unnamed.ManagedModeOptions
import unnamed.MutableRealm
import unnamed.ObjectReference
import unnamed.RealmValueConverterStatics
import unnamed.TypedRealm

/**
 * Replaces the list in property `key` of `obj` with the items of `value` and returns what the copy
 * returns.
 */
class ModelFolderListSetter23(private val obj: ObjectReference, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (MutableRealm) -> Any? {
    override operator fun invoke(p1: MutableRealm): Any? {
        val pointer = obj.pointer
        val l = key
        val l1 = pointer.ptr
        val managedMode = ManagedModeOptions.mode
        // The list is set on the property before it is fetched and cleared.
        realmcJNI.realm_set_list(l1, l)
        val i = 5 and 0
        // The list is emptied before the new elements are copied in
        val wrapper = LongPointerWrapper<Nothing>(realmcJNI.realm_get_list(pointer.ptr, l))
        realmcJNI.realm_list_clear(wrapper.ptr)
        val cy = obj
        // Adding starts at index 0, the start of the list just cleared, so no old element stays.
        return AppHelpers.addAllToRealmList(
            RealmValueConverterStatics.fromList(cy.dispatcherWrapper, cy.realmReference, wrapper, false, false),
            0,
            (value as MutableRealm as TypedRealm).items,
            updatePolicy,
            cache,
        )
    }
}
