@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ErrorReporter
import unnamed.InteropState
import unnamed.KClassFactory
import unnamed.ManagedObject
import unnamed.MixedValue
import unnamed.ObjectImporter
import unnamed.ObjectReference
import unnamed.RealmAccessor
import unnamed.RealmObjectReferenceHolder
import unnamed.RealmValueConverter

internal class ModelFolderSpecialSetValue10(private val `$obj`: ObjectReference, private val `$key`: Long, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any)
        = invoke(p1 as MixedValue)

    fun invoke(value: MixedValue) {
        val clazz = value
        val obj = `$obj`
        val key = `$key`
        val objectClass = KClassFactory.factory.create(ManagedObject::class.java)
        var any = (clazz as RealmAccessor).getRealmObject(objectClass)
        val policy = `$updatePolicy`
        val cache = `$cache`
        // Fails before any import or native write if the owning object is closed.
        obj.checkNotClosed()
        val mediator = obj.dispatcher
        val realm = obj.realm
        val existingReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // An already managed object is linked as it is, but only when it belongs to the same realm
        // as the target.
        if (existingReference != null) {
            if (existingReference.realm != realm) {
                // A managed object from another realm is reported and nothing is written.
                ErrorReporter.report("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // An unmanaged object is first copied into this realm, using the caller's update
            // policy and cache.
            any = ObjectImporter.importObject(mediator, realm.nativePointer(), any, policy, cache)
        }
        val objectReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter(29)
        val transport = converter.fromLink(objectReference)
        val nativeState = InteropState.value
        realmcJNI.realm_set_value(obj.pointer.ptr, key, transport.a, transport, false)
        val unit = Unit
        // Release converter values only after realm_set_value has used the transport built from
        // them.
        converter.cleanupValues()
    }
}
