// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.BitFlags
import unnamed.Defaults
import unnamed.DimensionUtils
import unnamed.MutableRealmScope
import unnamed.ObjectAccessor
import unnamed.ObjectReference

/**
 * Replaces the dictionary at column key with the entries of value.
 */
class ModelBookmarkSetValue12(
    private val obj: ObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<MutableRealmScope, Unit> {
    public override operator fun invoke(it: MutableRealmScope) {
        val ptr = obj.pointer.ptr
        val marker = Defaults.marker
        realmcJNI.realm_set_dictionary(ptr, key)
        val dictionary: Long = realmcJNI.realm_get_dictionary(obj.pointer.ptr, key)
        val update: Int = 2 shl 0
        val dicPtr: LongPointerWrapper<*> = LongPointerWrapper(dictionary)
        // Clearing first means keys missing from value do not survive the replacement.
        realmcJNI.realm_dictionary_clear(dicPtr.ptr)
        val t = BitFlags.createRealmDictionary(
            obj.credentials,
            obj.realmReference,
            dicPtr,
            false,
            false
        )
        // Entries are added through putAll with updatePolicy and cache; its result is dropped, so
        // invoke returns Unit.
        DimensionUtils.putAll(
            t,
            (value as ObjectAccessor).getDictionary(),
            updatePolicy,
            cache
        )
    }
}
