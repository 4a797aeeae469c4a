@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ManagedModeOptions
import unnamed.ObjectReference
import unnamed.RealmValueHolder

/**
 * Writes a value that is already converted, held by the argument, into the property `key` of
 * `obj`.
 */
class ModelFolderValueSetter21(private val obj: ObjectReference, private val key: Long) : (RealmValueHolder) -> Unit {
    override operator fun invoke(p1: RealmValueHolder) {
        val realm_value_t1 = p1.value
        val cy = obj
        val l = key
        val realmPointer = cy.pointer
        val l1 = realmPointer.ptr
        val managedMode = ManagedModeOptions.mode
        realmcJNI.realm_set_value(l1, l, realm_value_t1.swigCPtr, realm_value_t1, false)
    }
}
