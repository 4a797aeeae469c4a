// The interop pointer wrapper only exposes its raw pointer internally.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.functions.Function1

import unnamed.AnyValue
import unnamed.BitFlags
import unnamed.Defaults
import unnamed.DimensionUtils
import unnamed.ObjectReference
import unnamed.RealmAccessor

class ModelTrackSetValue12(
    private val obj: ObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : Function1<AnyValue, Unit> {
    override fun invoke(p1: AnyValue) {
        setRealmValue()
    }

    /**
     * Replaces the whole dictionary in column key. It is cleared first, so keys missing from value
     * do not survive the assignment. The entries are then added using updatePolicy and cache.
     */
    fun setRealmValue() {
        val objectPointer = obj.objectPointer
        val objectPtr = objectPointer.ptr
        // Forces initialization of Defaults before the native call.
        Defaults.state
        realmcJNI.realm_set_dictionary(objectPtr, key)
        // The dictionary is fetched after realm_set_dictionary so that the clear and the adds act
        // on the current one.
        val realmDictionaryPtr = realmcJNI.realm_get_dictionary(objectPointer.ptr, key)
        val realmDictionaryRef = LongPointerWrapper<Nothing>(realmDictionaryPtr)
        realmcJNI.realm_dictionary_clear(realmDictionaryRef.ptr)
        DimensionUtils.addAllToRealmDictionary(
            BitFlags.createDictionary(
                obj.dispatcher,
                obj.realmReference,
                realmDictionaryRef,
                false,
                false
            ),
            (value as RealmAccessor).dictionary(),
            updatePolicy,
            cache
        )
    }
}
