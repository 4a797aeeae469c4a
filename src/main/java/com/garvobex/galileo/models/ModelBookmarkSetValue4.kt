/*
 * Replaces a mixed property's content with a dictionary copied from value. invoke makes the
 * property hold a dictionary, obtains its native pointer and clears it. putAll then copies every
 * entry of value's dictionary through a map operator tied to obj's mediator and owner, passing
 * updatePolicy and cache along. p1 is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.types.RealmAny as MixedValue
import io.realm.kotlin.types.RealmAny as MixedValueImpl
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference

class ModelBookmarkSetValue4(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (MixedValue) -> Unit {
    override fun invoke(p1: MixedValue) {
        // Clear existing collection
        // forces class initialization before the native calls
        Defaults
        realmcJNI.realm_set_dictionary((obj.objectPointer as LongPointerWrapper).ptr, key)
        LongPointerWrapper<RealmMapT>(
            realmcJNI.realm_get_dictionary((obj.objectPointer as LongPointerWrapper).ptr, key),
        ).also { mapPointer ->
            realmcJNI.realm_dictionary_clear(mapPointer.ptr)
            // The cast throws if value is null or not a RealmAny. Because the map was cleared
            // first, no earlier key survives.
            realmAnyMapOperator(obj.mediator, obj.owner, mapPointer, false, false).putAll(
                (value as MixedValueImpl).asDictionary(),
                updatePolicy,
                cache,
            )
        }
    }
}
