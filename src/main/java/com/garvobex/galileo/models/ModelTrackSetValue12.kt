// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import io.realm.kotlin.types.RealmAny as AnyValue
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmAccessor

/**
 * Turns column key of obj into a dictionary and fills it from value; updatePolicy and cache are
 * handed to putAll for any object entries.
 */
class ModelTrackSetValue12(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : Function1<AnyValue, Unit> {
    override fun invoke(p1: AnyValue) {
        // p1 is ignored; the dictionary comes from the value given at construction, and nothing is
        // returned.
        setRealmValue()
    }

    fun setRealmValue() {
        // The cast assumes the reference's pointer is a LongPointerWrapper; any other pointer type
        // throws ClassCastException.
        val objectPointer = obj.objectPointer as LongPointerWrapper
        val objectPtr = objectPointer.ptr
        // Forces initialization of Defaults before the native call.
        Defaults
        // realm_set_dictionary's result is not used; the dictionary handle is fetched again from
        // the same column below.
        realmcJNI.realm_set_dictionary(objectPtr, key)
        val realmDictionaryPtr = realmcJNI.realm_get_dictionary(objectPointer.ptr, key)
        val realmDictionaryRef = LongPointerWrapper<RealmMapT>(realmDictionaryPtr)
        // Cleared so that after putAll the column holds exactly the entries of value, with no keys
        // left over from before.
        realmcJNI.realm_dictionary_clear(realmDictionaryRef.ptr)
        // value must be a non-null RealmAny holding a dictionary, since a null value fails the
        // cast; both false flags go to the operator unchanged.
        realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            realmDictionaryRef,
            false,
            false
        ).putAll(
            (value as RealmAccessor).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
