/*
 * Makes a mixed property of a managed Realm object hold a dictionary and fills it from the value
 * field through the native object pointer. invoke sets the property to a dictionary, fetches a
 * handle to it and clears it. It then copies every entry of value in with putAll, forwarding
 * updatePolicy and cache, and returns nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmValueAccessor

// Replaces the dictionary stored under key with the dictionary held by value.
class ModelTrackSetValue32(
    val obj: ObjectReference<*>,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: Map<*, *>,
) : (MixedValue) -> Unit {
    override fun invoke(input: MixedValue) {
        val pointer = obj.objectPointer as LongPointerWrapper
        val objectPtr = pointer.ptr
        val state = Defaults
        realmcJNI.realm_set_dictionary(objectPtr, key)
        val dictionaryPtr = realmcJNI.realm_get_dictionary(pointer.ptr, key)
        val wrapper = LongPointerWrapper<RealmMapT>(dictionaryPtr)
        // Clearing before putAll leaves exactly value's entries, so value holding {x: 1} yields
        // {x: 1}. value must be a RealmAny holding a dictionary.
        realmcJNI.realm_dictionary_clear(wrapper.ptr)
        realmAnyMapOperator(obj.mediator, obj.owner, wrapper, false, false).putAll(
            (value as MixedValue as RealmValueAccessor).asDictionary(),
            updatePolicy,
            cache,
        )
    }
}
