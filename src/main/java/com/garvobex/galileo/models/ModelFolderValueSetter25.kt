/*
 * Stores a native value that the caller has already prepared into one property of a managed Realm
 * object. The object is not checked and the value is not converted. The RealmValue passed in must
 * keep its native struct alive until the write returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as ManagedModeOptions
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.RealmValue as RealmValueHolder

class ModelFolderValueSetter25(private val obj: ObjectReference<*>, private val key: Long) : (RealmValueHolder) -> Unit {
    override operator fun invoke(p1: RealmValueHolder) {
        val realm_value_t1 = p1.value
        val cy = obj
        val l = key
        val realmPointer = cy.objectPointer as LongPointerWrapper
        val l1 = realmPointer.ptr
        val managedMode = ManagedModeOptions
        // The native pointer is taken from the caller's struct, and that struct must stay alive
        // through the following realm_set_value call.
        val realm_value_t = RealmValuePointers.getCPtr(realm_value_t1)
        val i = 4 or 0
        realmcJNI.realm_set_value(l1, l, realm_value_t, realm_value_t1, false)
    }
}
