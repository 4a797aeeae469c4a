@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Logger2
import unnamed.ManagedModeOptions
import unnamed.MutableRealm
import unnamed.ObjectImporter
import unnamed.ObjectReference
import unnamed.RealmBase
import unnamed.RealmObjectReferenceHolder
import unnamed.RealmValueConverter
import unnamed.TypedRealm

/**
 * Writes a link into the property `key` of `obj`, pointing at the object fetched from the realm
 * passed in.
 */
class ModelFolderLinkSetter18(private val obj: ObjectReference, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (MutableRealm) -> Unit {
    override operator fun invoke(p1: MutableRealm) {
        val cy = obj
        val l = key
        var target: RealmBase = (p1 as TypedRealm).getObject(RealmBase::class)
        val policy = updatePolicy
        val map = cache
        cy.checkValid()
        val sourceDispatcherWrapper = cy.dispatcherWrapper
        val sourceRealm = cy.realmReference
        val linkedObject = (target as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // A target that already has an object reference is linked as it is; one without a
        // reference is imported first, using the given update policy and the shared cache map.
        if (linkedObject != null) {
            // A managed object may only be linked when it belongs to the same realm version
            if (linkedObject.realmReference != sourceRealm) {
                Logger2.warn("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                // On a realm mismatch only a warning is logged and the property keeps its old
                // link.
                return
            }
        } else {
            target = ObjectImporter.importObject(sourceDispatcherWrapper, sourceRealm.schema(), target, policy, map)
        }
        val v = (target as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val u = RealmValueConverter(29)
        val realm_value_t1 = u.fromLink(v)
        val l1 = cy.pointer.ptr
        val managedMode = ManagedModeOptions.mode
        realmcJNI.realm_set_value(l1, l, realm_value_t1.swigCPtr, realm_value_t1, false)
        // The converter is released only after realm_set_value has read the value it built.
        u.release()
    }
}
