// Direct access to internal interop members of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import android.content.res.Resources
import com.garvobex.GalileoPro.R
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.Pair as AnalyticsPair
import io.realm.kotlin.schema.RealmClassKind as ClassKind
import io.realm.kotlin.internal.interop.PropertyKey as ColumnKey
import unnamed.DbHelper
import unnamed.FlowUtils
import unnamed.Logger2
import unnamed.MapUtils
import io.realm.kotlin.internal.RealmObjectReference as ObjectReference
import io.realm.kotlin.internal.interop.ClassInfo as ObjectSchema
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import unnamed.PropertyFactory
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal as RealmObjectReferenceHolder
import io.realm.kotlin.internal.interop.MemTrackingAllocator as RealmValueConverter
import io.realm.kotlin.internal.interop.INVALID_CLASS_KEY
import io.realm.kotlin.internal.schema.RealmClassImpl as SchemaResult

/**
 * A map bookmark stored in Realm, whose fields live in ordinary backing fields until the object is
 * bound to a Realm object reference, and in the database row after that. Every accessor checks
 * io_realm_kotlin_objectReference: if it is null, the plain field is used; otherwise readValue
 * fetches the column as a realm_value_t and writeProperty converts and stores a new value. The
 * companion supplies the class name, primary key, property map and schema that Realm uses to
 * register and instantiate the class. The _id key must be set while the object is unmanaged,
 * because writeProperty refuses to change it later.
 */
open class ModelBookmark : RealmObject, RealmItem, RealmObjectReferenceHolder {
  // Read through get_id once managed, so realm's copyFromRealm, which reads each field by its
  // property reference, also copies the primary key.
  var _id: String? = null
    get() = if (io_realm_kotlin_objectReference == null) field else get_id()
    set(value) { if (io_realm_kotlin_objectReference == null) field = value else set_id(value) }

  override var name: String? = null
    get() {
      // When the object is managed, the stored column wins over the backing field, so a value
      // assigned before the object became managed is no longer visible here.
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "name") ?: return null
      return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      // A null string is written as an explicit null value, so clearing the field in a managed
      // object stores null in the column.
      writeProperty(ref, "name") { if (value == null) it.nullTransport().value else it.stringTransport(value).value }
    }

  override var descr: String? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "descr") ?: return null
      return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "descr") { if (value == null) it.nullTransport().value else it.stringTransport(value).value }
    }

  override var shareURL: String? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "shareURL") ?: return null
      return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "shareURL") { if (value == null) it.nullTransport().value else it.stringTransport(value).value }
    }

  override var date: Long = 0L
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      // Non-nullable columns use !!, so a value read back with type tag 0 throws a
      // NullPointerException instead of falling back to the default.
      val value = readValue(ref, "date")!!
      return realmcJNI.realm_value_t_integer_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "date") { it.longTransport(value).value }
    }

  override var folderUuid: String? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "folderUuid") ?: return null
      return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "folderUuid") { if (value == null) it.nullTransport().value else it.stringTransport(value).value }
    }

  override var visible: Boolean = false
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "visible")!!
      return realmcJNI.realm_value_t__boolean_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "visible") { it.booleanTransport(value).value }
    }

  var longitude: Double = 0.0
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "longitude")!!
      return realmcJNI.realm_value_t_dnum_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "longitude") { it.doubleTransport(value).value }
    }

  var latitude: Double = 0.0
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "latitude")!!
      return realmcJNI.realm_value_t_dnum_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "latitude") { it.doubleTransport(value).value }
    }

  var mapZoom: Double = 0.0
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "mapZoom")!!
      return realmcJNI.realm_value_t_dnum_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "mapZoom") { it.doubleTransport(value).value }
    }

  var category: Int = 0
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "category")!!
      // The column holds a 64-bit integer and toInt keeps only the low 32 bits; a stored 5 reads
      // back as 5, but values beyond the Int range wrap.
      return realmcJNI.realm_value_t_integer_get(RealmValuePointers.getCPtr(value), value).toInt()
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      // Widened to Long because the schema declares category as an integer column, and integers
      // travel through longTransport.
      writeProperty(ref, "category") { it.longTransport(value.toLong()).value }
    }

  /**
   * Holds the link to the stored row. While this is null, every accessor in the class reads and
   * writes the plain backing fields instead.
   */
  override var io_realm_kotlin_objectReference: ObjectReference<out BaseRealmObject>? = null

  /**
   * An unmanaged object answers from the _id backing field, because the _id getter returns the
   * field when there is no reference, which avoids a loop between the two.
   */
  internal fun get_id(): String? {
    val ref = io_realm_kotlin_objectReference ?: return _id
    val value = readValue(ref, "_id") ?: return null
    return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
  }

  internal fun set_id(s: String?) {
    val ref = io_realm_kotlin_objectReference
    if (ref == null) {
      _id = s
      return
    }
    // For a managed object this call ends in writeProperty, which logs and returns without writing
    // because _id is the primary key.
    writeProperty(ref, "_id") { if (s == null) it.nullTransport().value else it.stringTransport(s).value }
  }

  /**
   * Filled on the first read of id and never cleared, so a later change to _id is not reflected in
   * id, equals or hashCode.
   */
  private var cachedId: UUID? = null

  val id: UUID
    get() {
      var id = cachedId
      if (id == null) {
        // Throws if _id is null or is not in UUID text form, for example a bookmark built with the
        // no-argument constructor and never given an id.
        id = UUID.fromString(get_id()!!)
        cachedId = id
      }
      return id
    }

  constructor()

  /**
   * The object is still unmanaged here, so set_id stores the key in the backing field, where Realm
   * can read it as the primary key.
   */
  constructor(uuid: String) {
    set_id(uuid)
  }

  /**
   * Throws a NullPointerException when no _id has been set.
   */
  override val uuid: String
    get() = get_id()!!

  /**
   * Each access reads latitude and longitude anew, so on a managed object it makes two column
   * reads and reflects the current row.
   */
  val geoLocation: MapGeoPoint
    get() = MapGeoPoint(latitude, longitude)

  val internalLocation: MapPoint
    get() = MapPoint.CreateFromGeoCoordinates(latitude, longitude)

  override fun getDisplayName(resources: Resources): String? {
    val n = name
    // Both null and empty names fall back to the localized untitled string; a name of "" shows
    // that string.
    return if (!n.isNullOrEmpty()) n else resources.getString(R.string.bookmark_untitled)
  }

  override fun setVisibility(realm: MutableRealm, visible: Boolean) {
    // The comparison skips a redundant database write when nothing changes. The realm argument is
    // unused, and writes to a managed object go through realm_set_value, which Realm accepts only
    // inside a write transaction.
    if (this.visible != visible) this.visible = visible
  }

  /**
   * Reads the current value and writes its negation, so on a managed object this also needs an
   * active write transaction.
   */
  override fun toggleVisibility(realm: MutableRealm) {
    visible = !visible
  }

  /**
   * Equality rests on the cached UUID only, so two instances of the same row, or a managed copy
   * and an unmanaged copy, compare equal; comparing a bookmark with no _id throws.
   */
  override fun equals(other: Any?): Boolean =
      this === other || other is ModelBookmark && id == other.id

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = FlowUtils.describe(this)

  companion object : RealmObjectCompanion {
    const val FIELD_CATEGORY: String = "category"

    const val FIELD_LATITUDE: String = "latitude"

    const val FIELD_LONGITUDE: String = "longitude"

    // Maps each column name to its Kotlin type and property reference, which Realm uses to read
    // fields generically. The names must match both the schema list and the strings passed to
    // readValue and writeProperty.
    @Suppress("UNCHECKED_CAST")
    override val io_realm_kotlin_fields: Map<String, AnalyticsPair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> =
        MapUtils.toMap(arrayOf(
        AnalyticsPair("_id", AnalyticsPair(String::class, ModelBookmark::_id)),
        AnalyticsPair("name", AnalyticsPair(String::class, ModelBookmark::name)),
        AnalyticsPair("descr", AnalyticsPair(String::class, ModelBookmark::descr)),
        AnalyticsPair("shareURL", AnalyticsPair(String::class, ModelBookmark::shareURL)),
        AnalyticsPair("date", AnalyticsPair(Long::class, ModelBookmark::date)),
        AnalyticsPair("folderUuid", AnalyticsPair(String::class, ModelBookmark::folderUuid)),
        AnalyticsPair("visible", AnalyticsPair(Boolean::class, ModelBookmark::visible)),
        AnalyticsPair("longitude", AnalyticsPair(Double::class, ModelBookmark::longitude)),
        AnalyticsPair("latitude", AnalyticsPair(Double::class, ModelBookmark::latitude)),
        AnalyticsPair("mapZoom", AnalyticsPair(Double::class, ModelBookmark::mapZoom)),
        AnalyticsPair("category", AnalyticsPair(Int::class, ModelBookmark::category)))) as Map<String, AnalyticsPair<KClass<*>, KProperty1<BaseRealmObject, Any?>>>

    // Matches the "_id" primary key named in the schema below.
    override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = ModelBookmark::_id

    override val io_realm_kotlin_className: String = "ModelBookmark"

    override val io_realm_kotlin_class: KClass<ModelBookmark> = ModelBookmark::class

    override val io_realm_kotlin_classKind: ClassKind = ClassKind.STANDARD

    override fun io_realm_kotlin_schema(): SchemaResult {
      val objectReferencesCount = INVALID_CLASS_KEY
      // The 11 here matches the eleven properties listed below, so adding or removing a column
      // means changing both.
      val schema = ObjectSchema("ModelBookmark", "_id", 11, 0, objectReferencesCount, 0)
      val properties = listOf(
          PropertyFactory.create("_id", PropertyType.RLM_PROPERTY_TYPE_STRING, true, true, false),
          PropertyFactory.create("name", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("descr", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("shareURL", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("date", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false),
          PropertyFactory.create("folderUuid", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, true),
          PropertyFactory.create("visible", PropertyType.RLM_PROPERTY_TYPE_BOOL, false, false, false),
          PropertyFactory.create("longitude", PropertyType.RLM_PROPERTY_TYPE_DOUBLE, false, false, false),
          PropertyFactory.create("latitude", PropertyType.RLM_PROPERTY_TYPE_DOUBLE, false, false, false),
          PropertyFactory.create("mapZoom", PropertyType.RLM_PROPERTY_TYPE_DOUBLE, false, false, false),
          PropertyFactory.create("category", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false))
      return SchemaResult(schema, properties)
    }

    override fun io_realm_kotlin_newInstance(): Any {
      // Realm calls this to create an empty unmanaged instance, which it then binds to a stored
      // row by setting io_realm_kotlin_objectReference.
      return ModelBookmark()
    }

    // The default realm is fetched under a lock on DbHelper.instance each time the function is
    // called. A null or empty uuid, or a null realm, returns null without a query; otherwise the
    // result is the first bookmark whose _id matches, or null if none does.
    fun findByUUID(uuid: String?, realm: TypedRealm? = synchronized(DbHelper.instance) { DbHelper.realm }): ModelBookmark? =
        if (uuid.isNullOrEmpty() || realm == null) null
        else realm.query<ModelBookmark>("_id == $0", uuid).first().find()
  }
}

/**
 * Looks up the column key by name in the object's class metadata, then has the native layer fill a
 * fresh realm_value_t with the stored value.
 */
internal fun readValue(ref: ObjectReference<out BaseRealmObject>, name: String): realm_value_t? {
  val ci = ref.metadata
  // getOrThrow fails for a name that is not in the schema, so every string passed here must match
  // a column name exactly.
  val key = ci.getOrThrow(name).key.key
  val out = realm_value_t()
  realmcJNI.realm_get_value((ref.objectPointer as LongPointerWrapper).ptr, key, RealmValuePointers.getCPtr(out), out)
  // When the returned value's type tag is 0, null is returned instead of the struct; callers of
  // nullable columns turn this into a null field.
  return if (realmcJNI.realm_value_t_type_get(RealmValuePointers.getCPtr(out), out) == 0) null else out
}

/**
 * Stores one column of a managed object. The caller's convert lambda builds the native value using
 * the allocator it is given.
 */
internal fun writeProperty(
  ref: ObjectReference<out BaseRealmObject>,
  name: String,
  convert: (RealmValueConverter) -> realm_value_t,
) {
  val ci = ref.metadata
  val ptr = (ref.objectPointer as LongPointerWrapper).ptr
  // The object is checked for validity before any lookup or write, so a deleted or closed object
  // fails here rather than inside the native set.
  ref.checkValid()
  val key = ci.getOrThrow(name).key.key
  val pk = ci.primaryKeyProperty
  // Comparing column keys protects the primary key: an attempt to change _id is logged and ignored
  // instead of raising an error.
  if (pk != null && ColumnKey(key) == pk.key) {
    val pkPropName = pk.name
    Logger2.log("Cannot update primary key property '${ref.className}.$pkPropName'")
    return
  }
  // The policy is always ERROR, so the final argument to realm_set_value is always false.
  val updatePolicy: UpdatePolicy = UpdatePolicy.ERROR
  val conv = JvmMemTrackingAllocator()
  val value = convert(conv)
  realmcJNI.realm_set_value(ptr, key, RealmValuePointers.getCPtr(value), value, updatePolicy == UpdatePolicy.ALL)
  // Releases the native memory the allocator handed out while the value was being built, after the
  // value has been written.
  conv.free()
}
