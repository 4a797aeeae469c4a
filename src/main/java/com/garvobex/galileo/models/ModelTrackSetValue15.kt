// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import io.realm.kotlin.types.RealmAny as AnyValue
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as RealmAccessor

/**
 * Turns column key of obj into a list and fills it from value; updatePolicy and cache are handed
 * to insertAll for any object elements.
 */
class ModelTrackSetValue15(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : Function1<AnyValue, Any?> {
    /**
     * p1 is ignored; the list comes from the value given at construction, and whatever insertAll
     * returns is passed back.
     */
    override fun invoke(p1: AnyValue): Any? {
        return setRealmValue()
    }

    fun setRealmValue(): Any? {
        // The cast assumes the reference's pointer is a LongPointerWrapper; any other pointer type
        // throws ClassCastException.
        val objectPointer = obj.objectPointer as LongPointerWrapper
        val objectPtr = objectPointer.ptr
        // Forces initialization of Defaults before the native call.
        Defaults
        // realm_set_list's result is not used; the list handle is fetched again from the same
        // column below.
        realmcJNI.realm_set_list(objectPtr, key)
        val realmListRef = LongPointerWrapper<RealmListT>(realmcJNI.realm_get_list(objectPointer.ptr, key))
        // Cleared so the column ends up holding only value's elements, inserted from index 0 in
        // value's order.
        realmcJNI.realm_list_clear(realmListRef.ptr)
        // value must be a non-null RealmAny holding a list, since a null value fails the cast;
        // both false flags go to the operator unchanged.
        return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            realmListRef,
            false,
            false
        ).insertAll(
            0,
            (value as RealmAccessor).asList(),
            updatePolicy,
            cache
        )
    }
}
