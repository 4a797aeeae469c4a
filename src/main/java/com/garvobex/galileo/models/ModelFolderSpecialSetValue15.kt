/*
 * Replaces a list property of a managed object with the elements of a captured RealmAny list. The
 * property is first made a list, fetched and cleared, then refilled from index 0, so the old
 * elements do not remain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as InteropState
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmAccessor

internal class ModelFolderSpecialSetValue15(private val `$obj`: ObjectReference<*>, private val `$key`: Long, private val `$value`: Any, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<MixedValue, Any> {
    /**
     * The argument is unused; the captured $value supplies the data.
     */
    override operator fun invoke(`it`: MixedValue): Any {
        val objectPointer = `$obj`.objectPointer as LongPointerWrapper
        val nativeState = InteropState
        // Setting the property to a list must come before realm_get_list fetches it.
        realmcJNI.realm_set_list(objectPointer.ptr, `$key`)
        val pointer = LongPointerWrapper<RealmListT>(realmcJNI.realm_get_list(objectPointer.ptr, `$key`))
        // Example: old [a, b] with new [y, z] ends as [y, z]; skipping this would give [y, z, a,
        // b].
        realmcJNI.realm_list_clear(pointer.ptr)
        val list = realmAnyListOperator(`$obj`.mediator, `$obj`.owner, pointer, false, false)
        // Returns the result of insertAll, which gets the captured update policy and cache.
        return list.insertAll(
            0,
            (`$value` as RealmAccessor).asList(),
            `$updatePolicy`,
            `$cache`
        )
    }
}
