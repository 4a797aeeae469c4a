/*
 * Writes a link from one property of a managed Realm object to the object held by the RealmAny
 * argument. A target that is already managed passes only when its owner matches the source
 * object's realm. A target with no object reference is first copied into the live realm using the
 * stored update policy and cache. The final reference is turned into a native value through an
 * allocator and set at the column key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Logger2
import io.realm.kotlin.internal.interop.RealmInterop as ManagedModeOptions
import io.realm.kotlin.types.RealmAny as MutableRealm
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.BaseRealmObject as RealmBase
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator as RealmValueConverter
import io.realm.kotlin.types.RealmAny as TypedRealm

class ModelFolderLinkSetter22(private val obj: ObjectReference<*>, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (MutableRealm) -> Unit {
    override operator fun invoke(p1: MutableRealm) {
        val cy = obj
        val l = key
        // The RealmAny is unwrapped to a realm object. target is a var so it can be replaced by
        // the managed copy below.
        var target: RealmBase = (p1 as TypedRealm).asRealmObject(RealmBase::class)
        val policy = updatePolicy
        val map = cache
        // The source object is checked before its mediator and owner are taken.
        cy.checkValid()
        val sourceDispatcherWrapper = cy.mediator
        val sourceRealm = cy.owner
        val linkedObject = (target as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        if (linkedObject != null) {
            // A managed object may only be linked when it belongs to the same realm version
            if (linkedObject.owner != sourceRealm) {
                // On a realm mismatch the link is refused with an exception.
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // An unmanaged target is copied in, and the caller's cache is passed through to this
            // copy.
            target = copyToRealm(sourceDispatcherWrapper, sourceRealm.asValidLiveRealmReference(), target, policy, map)
        }
        val v = (target as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // free must come after realm_set_value, because the transport value's memory belongs to
        // this allocator.
        val u = RealmValueConverter()
        val realm_value_t1 = u.realmObjectTransport(v).value
        val l1 = (cy.objectPointer as LongPointerWrapper).ptr
        val managedMode = ManagedModeOptions
        realmcJNI.realm_set_value(l1, l, RealmValuePointers.getCPtr(realm_value_t1), realm_value_t1, false)
        u.free()
    }
}
