// Direct access to internal interop members of the Realm library: reads and writes of one model property.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.Logger2

/**
 * Looks up the column by property name, so the name must match the schema entry. A value of type
 * 0 is reported as null. The non-null getters apply !! to the result, so a missing value there
 * throws instead of falling back to a default.
 */
internal fun readValue(ref: RealmObjectReference<out BaseRealmObject>, name: String): realm_value_t? {
  val ci = ref.metadata
  val key = ci.getOrThrow(name).key.key
  val out = realm_value_t()
  realmcJNI.realm_get_value((ref.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(out), out)
  return if (realmcJNI.realm_value_t_type_get(RealmValuePointers.getCPtr(out), out) == 0) null else out
}

/**
 * The check for a closed reference comes before any column lookup, so writes to a closed object
 * fail first.
 */
internal fun writeProperty(
  ref: RealmObjectReference<out BaseRealmObject>,
  name: String,
  convert: (MemTrackingAllocator) -> realm_value_t,
) {
  val ci = ref.metadata
  val ptr = (ref.objectPointer as LongPointerWrapper).ptr
  ref.checkValid()
  val key = ci.getOrThrow(name).key.key
  val pk = ci.primaryKeyProperty
  // Writes to the primary key are logged and dropped, not thrown, so set_id on a stored object
  // silently does nothing.
  if (pk != null && PropertyKey(key) == pk.key) {
    val pkPropName = pk.name
    Logger2.log("Cannot update primary key property '${ref.className}.$pkPropName'")
    return
  }
  // UpdatePolicy.ERROR makes the last realm_set_value argument false.
  val updatePolicy: UpdatePolicy = UpdatePolicy.ERROR
  val conv = JvmMemTrackingAllocator()
  val value = convert(conv)
  realmcJNI.realm_set_value(ptr, key, RealmValuePointers.getCPtr(value), value, updatePolicy == UpdatePolicy.ALL)
  // Frees the values held by the converter. This runs only after realm_set_value has consumed
  // the converted value.
  conv.free()
}
