// ptr of LongPointerWrapper is internal to the interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.RealmInterop as Defaults
import unnamed.Logger2
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.types.RealmAny as MutableRealmScope
import io.realm.kotlin.types.RealmAny as ObjectAccessor
import io.realm.kotlin.types.BaseRealmObject as RealmBase
import io.realm.kotlin.internal.Mediator as RealmCredentialsHolder
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator as RealmValueConverter

/**
 * Callback that stores a link to an object into the column key of obj. The target comes from the
 * RealmAny passed to invoke, and updatePolicy and cache are used only if that object has to be
 * copied in.
 */
class ModelBookmarkSetValue10(
    private val obj: ObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<MutableRealmScope, Unit> {
    public override operator fun invoke(it: MutableRealmScope) {
        val access: ObjectAccessor = it as ObjectAccessor
        // Pulls the object out of the RealmAny argument. A RealmAny that does not hold an object
        // cannot pass this step.
        var v: RealmBase = access.asRealmObject(RealmBase::class)
        // Checks that obj is still valid before its mediator and owner are read for the copy or
        // the check below.
        obj.checkValid()
        val realm: RealmCredentialsHolder = obj.mediator
        val reference: RealmReference = obj.owner
        // A null reference marks an unmanaged object, which goes to the copy branch. A non-null
        // one is already managed and is only checked against obj's owner.
        val existing = (v as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // A managed object must come from the same realm reference as obj; otherwise an
        // IllegalArgumentException is thrown and nothing is linked.
        if (existing != null) {
            if (existing.owner != reference) {
                throw IllegalArgumentException(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
            }
        } else {
            // Copies the unmanaged object into the live realm behind obj's owner and replaces v
            // with the managed copy, so its reference can be read next.
            v = copyToRealm(realm, reference.asValidLiveRealmReference(), v, updatePolicy, cache)
        }
        val ref = (v as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // The converter owns the native memory that backs the link value built next.
        val converter: RealmValueConverter = RealmValueConverter()
        // Turns the managed object's reference into a realm_value_t that carries a link.
        val link: realm_value_t = converter.realmObjectTransport(ref).value
        val ptr = (obj.objectPointer as LongPointerWrapper).ptr
        val marker = Defaults
        // Stores the link in obj's column through JNI, using the same call shape as a plain value
        // write.
        realmcJNI.realm_set_value(ptr, key, RealmValuePointers.getCPtr(link), link, false)
        val `materialized$RealmValueConverter`: Unit? = Unit
        // Releases the converter's memory. This has to follow the write, because link lives in
        // that memory until then.
        converter.free()
    }
}
