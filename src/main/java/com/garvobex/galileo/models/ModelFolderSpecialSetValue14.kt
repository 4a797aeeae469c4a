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

internal class ModelFolderSpecialSetValue14(private val `$obj`: ObjectReference, private val `$key`: Long, private val `$updatePolicy`: UpdatePolicy, private val `$cache`: MutableMap<Any?, Any?>) : Function1<Any, Unit> {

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
        // Checks that the owning object is open before anything is imported or written.
        obj.checkNotClosed()
        val mediator = obj.dispatcher
        val realm = obj.realm
        val existingReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        // A managed object is linked directly, but only when it comes from the same realm as the
        // target object.
        if (existingReference != null) {
            if (existingReference.realm != realm) {
                // A managed object from a different realm is reported, and the method returns
                // without writing.
                ErrorReporter.report("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                return
            }
        } else {
            // An unmanaged object is imported into this realm first, so the link always points at
            // a managed copy.
            any = ObjectImporter.importObject(
                mediator,
                realm.nativePointer(),
                any,
                policy,
                cache
            )
        }
        val objectReference = (any as RealmObjectReferenceHolder).io_realm_kotlin_objectReference
        val converter = RealmValueConverter(29)
        val transport = converter.fromLink(objectReference)
        val nativeState = InteropState.value
        realmcJNI.realm_set_value(obj.pointer.ptr, key, transport.a, transport, false)
        val unit = Unit
        // Cleanup runs after the native write, because the transport comes from this converter.
        converter.cleanupValues()
    }
}
