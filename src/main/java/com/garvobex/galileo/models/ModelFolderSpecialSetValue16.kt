/*
 * Replaces a dictionary property of a managed object with the entries of a captured RealmAny
 * dictionary. The property is set to a dictionary, fetched and cleared, and then all captured
 * entries are put, so keys that are missing from the new value are gone afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as InteropState
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmAccessor

internal class ModelFolderSpecialSetValue16(private val `$obj`: ObjectReference<*>, private val `$key`: Long, private val `$value`: Any, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<Any, Unit> {
    /**
     * A non-RealmAny argument fails the cast, though the argument is not otherwise used.
     */
    override operator fun invoke(p1: Any)
        = invoke(p1 as MixedValue)

    fun invoke(value: MixedValue) {
        val objectPointer = `$obj`.objectPointer as LongPointerWrapper
        val nativeState = InteropState
        // Must run before realm_get_dictionary so the property holds a dictionary to fetch.
        realmcJNI.realm_set_dictionary(objectPointer.ptr, `$key`)
        val pointer = LongPointerWrapper<RealmMapT>(realmcJNI.realm_get_dictionary(objectPointer.ptr, `$key`))
        // Example: old {a: 1, b: 2} with new {b: 3} ends as {b: 3}; skipping the clear would leave
        // a: 1.
        realmcJNI.realm_dictionary_clear(pointer.ptr)
        val realmDictionary = realmAnyMapOperator(`$obj`.mediator, `$obj`.owner, pointer, false, false)
        val realmAccessor = `$value` as RealmAccessor
        // Entries are put with the captured update policy and cache.
        realmDictionary.putAll(
            realmAccessor.asDictionary(),
            `$updatePolicy`,
            `$cache`
        )
    }
}
