/*
 * Turns one property of a managed Realm object into a dictionary and replaces its content with the
 * entries of the stored RealmAny value. It marks the property as a dictionary, takes a native
 * handle to it, clears it, and then copies the entries with putAll, passing along the stored
 * update policy and cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as ManagedModeOptions
import io.realm.kotlin.types.RealmAny as MutableRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny as TypedRealm

class ModelFolderDictSetter24(private val obj: ObjectReference<*>, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (MutableRealm) -> Unit {
    override operator fun invoke(p1: MutableRealm) {
        val realmPointer = obj.objectPointer as LongPointerWrapper
        val l = key
        val l1 = realmPointer.ptr
        val managedMode = ManagedModeOptions
        // This has to run before realm_get_dictionary, so the handle fetched next refers to a
        // dictionary held by the property at key.
        realmcJNI.realm_set_dictionary(l1, l)
        // The dictionary is emptied before the new entries are copied in
        val ptr = realmcJNI.realm_get_dictionary(realmPointer.ptr, l)
        val wrapper = LongPointerWrapper<RealmMapT>(ptr)
        realmcJNI.realm_dictionary_clear(wrapper.ptr)
        val cy = obj
        // value must be a RealmAny, or the cast throws ClassCastException. With old entries x and
        // y and a new value holding x alone, only x remains afterwards.
        realmAnyMapOperator(cy.mediator, cy.owner, wrapper, false, false).putAll((value as MutableRealm as TypedRealm).asDictionary(), updatePolicy, cache)
    }
}
