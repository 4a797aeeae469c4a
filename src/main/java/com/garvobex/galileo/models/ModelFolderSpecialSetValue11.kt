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

internal class ModelFolderSpecialSetValue11(private val `$obj`: ObjectReference, private val `$key`: Long, private val `$value`: Any, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>)
        : Function1<MixedValue, Any> {
    override operator fun invoke(`it`: MixedValue): Any {
        val objectPointer = `$obj`.pointer
        val nativeState = InteropState.value
        // Sets the list at the key and then clears it, so the new items replace the old ones
        // instead of being appended.
        realmcJNI.realm_set_list(objectPointer.ptr, `$key`)
        val pointer = LongPointerWrapper(realmcJNI.realm_get_list(objectPointer.ptr, `$key`))
        realmcJNI.realm_list_clear(pointer.ptr)
        val list = ManagedLists.create(`$obj`.dispatcher, `$obj`.realm, pointer, false, false)
        // Inserts from index 0 into the emptied list and returns the result of addAllToRealmList.
        return AppHelpers.addAllToRealmList(
            list,
            0,
            (`$value` as RealmAccessor).getItems(),
            `$updatePolicy`,
            `$cache`
        )
    }
}
