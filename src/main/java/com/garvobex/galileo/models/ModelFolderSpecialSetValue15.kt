@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.AppHelpers
import unnamed.InteropState
import unnamed.ManagedLists
import unnamed.MixedValue
import unnamed.ObjectReference
import unnamed.RealmAccessor

internal class ModelFolderSpecialSetValue15(private val `$obj`: ObjectReference, private val `$key`: Long, private val `$value`: Any, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<MixedValue, Any> {
    override operator fun invoke(`it`: MixedValue): Any {
        val objectPointer = `$obj`.pointer
        val nativeState = InteropState.value
        // The list is set and then cleared, so the assignment replaces the contents rather than
        // merging with them.
        realmcJNI.realm_set_list(objectPointer.ptr, `$key`)
        val pointer = LongPointerWrapper(realmcJNI.realm_get_list(objectPointer.ptr, `$key`))
        realmcJNI.realm_list_clear(pointer.ptr)
        val list = ManagedLists.create(`$obj`.dispatcher, `$obj`.realm, pointer, false, false)
        // Items are added from position 0 with the caller's update policy and cache, and that
        // call's result is returned.
        return AppHelpers.addAllToRealmList(
            list,
            0,
            (`$value` as RealmAccessor).getItems(),
            `$updatePolicy`,
            `$cache`
        )
    }
}
