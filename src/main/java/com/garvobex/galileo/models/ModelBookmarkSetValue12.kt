// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import io.realm.kotlin.types.RealmAny as MutableRealmScope
import io.realm.kotlin.types.RealmAny as ObjectAccessor
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference

/**
 * Callback that replaces the column key of obj with a fresh dictionary. The dictionary is filled
 * from the RealmAny value given to the constructor, not from the invoke argument.
 */
class ModelBookmarkSetValue12(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<MutableRealmScope, Unit> {
    public override operator fun invoke(it: MutableRealmScope) {
        val ptr = (obj.objectPointer as LongPointerWrapper).ptr
        val marker = Defaults
        // Makes the column hold a dictionary before its handle is fetched below.
        realmcJNI.realm_set_dictionary(ptr, key)
        // Reads the raw native handle of that dictionary, which is wrapped two lines later.
        val dictionary: Long = realmcJNI.realm_get_dictionary((obj.objectPointer as LongPointerWrapper).ptr, key)
        val update: Int = 2 shl 0
        val dicPtr: LongPointerWrapper<RealmMapT> = LongPointerWrapper(dictionary)
        // Clears the dictionary, so that afterwards only the new entries remain.
        realmcJNI.realm_dictionary_clear(dicPtr.ptr)
        // Builds a RealmAny map operator bound to obj's mediator and owner over the wrapped
        // handle.
        val t = realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            dicPtr,
            false,
            false
        )
        // Copies every entry of value's dictionary in with updatePolicy and cache. A value that is
        // not a RealmAny fails the cast, and the putAll result is not returned.
        t.putAll(
            (value as ObjectAccessor).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
