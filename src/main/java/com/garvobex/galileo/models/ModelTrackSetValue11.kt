// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import unnamed.AnyValue
import unnamed.AppHelpers
import unnamed.Defaults
import unnamed.ListFactory
import unnamed.ObjectReference
import unnamed.RealmAccessor

class ModelTrackSetValue11(
    private val obj: ObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : Function1<AnyValue, Any?> {
    override fun invoke(p1: AnyValue): Any? {
        return setRealmValue()
    }

    /**
     * Replaces the whole list in column key. The list is cleared before adding, so the new items
     * never follow the old ones, and they are inserted from index 0. Returns the result of
     * addAllToRealmList.
     */
    fun setRealmValue(): Any? {
        val objectPointer = obj.objectPointer
        val objectPtr = objectPointer.ptr
        // Forces initialization of Defaults before the native call.
        Defaults.state
        realmcJNI.realm_set_list(objectPtr, key)
        // The list is fetched again after realm_set_list so that the clear and the adds act on the
        // current list.
        val realmListRef = LongPointerWrapper<Nothing>(realmcJNI.realm_get_list(objectPointer.ptr, key))
        realmcJNI.realm_list_clear(realmListRef.ptr)
        return AppHelpers.addAllToRealmList(
            ListFactory.createList(
                obj.dispatcher,
                obj.realmReference,
                realmListRef,
                false,
                false
            ),
            0,
            (value as RealmAccessor).list(),
            updatePolicy,
            cache
        )
    }
}
