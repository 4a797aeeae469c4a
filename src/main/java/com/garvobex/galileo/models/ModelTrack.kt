// Direct access to internal interop members of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import android.content.res.Resources
import com.garvobex.GalileoPro.R
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.INVALID_CLASS_KEY
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import unnamed.DbHelper
import unnamed.FlowUtils
import unnamed.PropertyFactory

/**
 * A recorded or imported GPS track. data holds the points, stats the computed statistics and
 * extra the track's settings, each as the bytes the native track code reads. Like ModelBookmark,
 * a property keeps its value in its backing field until io_realm_kotlin_objectReference is set;
 * from then on reads and writes go to the stored object.
 */
open class ModelTrack : RealmObject, RealmItem, RealmObjectInternal {
  // Read through get_id once managed, so realm's copyFromRealm, which reads each field by its
  // property reference, also copies the primary key.
  var _id: String? = null
    get() = if (io_realm_kotlin_objectReference == null) field else get_id()
    set(value) { if (io_realm_kotlin_objectReference == null) field = value else set_id(value) }

  /**
   * Until the track is stored in a realm the getter returns the backing field, so a track built
   * with the constructor and filled in before copyToRealm keeps its values; once stored, the value
   * is read from the stored object through readValue and realmcJNI.
   */
  override var name: String? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      // A null from readValue is a stored null name and is returned as null, without asking
      // realmcJNI for a string.
      val value = readValue(ref, "name") ?: return null
      return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      // A null name is written as a null transport, any other as a string transport; the property
      // name passed here must match a key in io_realm_kotlin_fields and a name in the schema list
      // below.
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

  /**
   * Same pattern as name and descr: backing field while unmanaged, the "shareURL" property of the
   * stored object once managed.
   */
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

  /**
   * Unlike the string properties, the getter treats a missing value as an error: the !! throws
   * NullPointerException rather than returning 0.
   */
  override var date: Long = 0L
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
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

  /**
   * Unmanaged tracks start visible; unlike ModelFolder, whose visibility is worked out from its
   * items, a track stores its own flag.
   */
  override var visible: Boolean = true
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

  /**
   * Stored as a Realm integer: the setter widens with toLong and the getter narrows with toInt, so
   * an opaque colour that is negative as an Int, for example -12944427, is written as -12944427L
   * and read back as the same Int.
   */
  var color: Int = 0
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "color")!!
      return realmcJNI.realm_value_t_integer_get(RealmValuePointers.getCPtr(value), value).toInt()
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "color") { it.longTransport(value.toLong()).value }
    }

  /**
   * The point data is read back through RealmValue.getByteArray; a stored null gives null.
   */
  var data: ByteArray? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "data") ?: return null
      return RealmValue(value).getByteArray()
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      // A null array is written as a null transport, any other through byteArrayTransport.
      writeProperty(ref, "data") { if (value == null) it.nullTransport().value else it.byteArrayTransport(value).value }
    }

  /**
   * Track settings, held as bytes in the same way as data and stats.
   */
  var extra: ByteArray? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "extra") ?: return null
      return RealmValue(value).getByteArray()
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "extra") { if (value == null) it.nullTransport().value else it.byteArrayTransport(value).value }
    }

  /**
   * Computed statistics, held as bytes in the same way as data.
   */
  var stats: ByteArray? = null
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "stats") ?: return null
      return RealmValue(value).getByteArray()
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "stats") { if (value == null) it.nullTransport().value else it.byteArrayTransport(value).value }
    }

  /**
   * Every accessor in this class branches on this reference: null means the values live in the
   * backing fields, non-null means they live in the stored object.
   */
  override var io_realm_kotlin_objectReference: RealmObjectReference<out BaseRealmObject>? = null

  /**
   * No recursion with the _id getter: while unmanaged this returns _id, whose getter then returns
   * its field, and once managed it reads "_id" directly without touching _id.
   */
  internal fun get_id(): String? {
    val ref = io_realm_kotlin_objectReference ?: return _id
    val value = readValue(ref, "_id") ?: return null
    return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
  }

  /**
   * While unmanaged this assigns _id, whose setter then stores the field; once managed it writes
   * the stored "_id" property.
   */
  internal fun set_id(s: String?) {
    val ref = io_realm_kotlin_objectReference
    if (ref == null) {
      _id = s
      return
    }
    writeProperty(ref, "_id") { if (s == null) it.nullTransport().value else it.stringTransport(s).value }
  }

  /**
   * Holds the first parsed value; later changes to _id do not reach id, so equals and hashCode
   * stay stable for the object's life.
   */
  private var cachedId: UUID? = null

  /**
   * Parsed once and cached. Throws if _id is null or is not in UUID form.
   */
  val id: UUID
    get() {
      var id = cachedId
      if (id == null) {
        id = UUID.fromString(get_id()!!)
        cachedId = id
      }
      return id
    }

  constructor()

  /**
   * Called before the track is stored, so set_id only fills the backing field and the primary key
   * travels with copyToRealm.
   */
  constructor(uuid: String) {
    set_id(uuid)
  }

  /**
   * Throws NullPointerException when _id is null, as after the no-argument constructor.
   */
  override val uuid: String
    get() = get_id()!!

  override fun getDisplayName(resources: Resources): String? {
    val n = name
    // A null or empty name falls back to the localized untitled label.
    return if (!n.isNullOrEmpty()) n else resources.getString(R.string.track_untitled)
  }

  /**
   * The flag is written only when it differs, so a track already in the wanted state causes no
   * write; the realm parameter is not used, as the write goes through the object reference.
   */
  override fun setVisibility(realm: MutableRealm, visible: Boolean) {
    if (this.visible != visible) this.visible = visible
  }

  /**
   * Reads the current flag and writes its negation; the realm parameter is not used here either.
   */
  override fun toggleVisibility(realm: MutableRealm) {
    visible = !visible
  }

  /**
   * Compares parsed UUIDs, so an unmanaged copy and the stored track with the same _id are equal;
   * like id, this throws when either _id is null or not in UUID form.
   */
  override fun equals(other: Any?): Boolean =
      this === other || other is ModelTrack && id == other.id

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = FlowUtils.describe(this)

  /**
   * A new track in this one's folder, with its name, description and colour, holding the other
   * track data and stats (a saved search result's further lines).
   */
  fun copyWithTrackData(realm: MutableRealm, data: ByteArray, stats: ByteArray): ModelTrack {
    // The copy gets its folder and colour from createTrack; name and description are copied below,
    // while extra and shareURL are not set here and keep whatever createTrack gives them.
    val copy = com.garvobex.galileo.utils.Common.createTrack(realm, folderUuid, color)
    copy.name = name
    copy.descr = descr
    // The copy holds the passed data and stats, not this track's own.
    copy.data = data
    copy.stats = stats
    return copy
  }



  /**
   * Realm's description of the class: the field map, primary key, class name and schema must agree
   * with the property names used by readValue and writeProperty above.
   */
  companion object : RealmObjectCompanion {
    /**
     * The keys must match the property names passed to readValue and writeProperty and listed in
     * the schema.
     */
    @Suppress("UNCHECKED_CAST")
    override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> =
        mapOf(
        Pair("_id", Pair(String::class, ModelTrack::_id)),
        Pair("name", Pair(String::class, ModelTrack::name)),
        Pair("descr", Pair(String::class, ModelTrack::descr)),
        Pair("shareURL", Pair(String::class, ModelTrack::shareURL)),
        Pair("date", Pair(Long::class, ModelTrack::date)),
        Pair("folderUuid", Pair(String::class, ModelTrack::folderUuid)),
        Pair("visible", Pair(Boolean::class, ModelTrack::visible)),
        Pair("color", Pair(Int::class, ModelTrack::color)),
        Pair("data", Pair(ByteArray::class, ModelTrack::data)),
        Pair("extra", Pair(ByteArray::class, ModelTrack::extra)),
        Pair("stats", Pair(ByteArray::class, ModelTrack::stats))) as Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>>

    /**
     * The primary key property is _id, whose getter reads through get_id once managed.
     */
    override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = ModelTrack::_id

    override val io_realm_kotlin_className: String = "ModelTrack"

    override val io_realm_kotlin_class: KClass<ModelTrack> = ModelTrack::class

    override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

    override fun io_realm_kotlin_schema(): RealmClassImpl {
      // The property list below follows the same order as io_realm_kotlin_fields; adding a
      // property means adding it to both, with accessors that use the same name string.
      val schema = ClassInfo("ModelTrack", "_id", 11, 0, INVALID_CLASS_KEY, 0)
      val properties = listOf(
          PropertyFactory.create("_id", PropertyType.RLM_PROPERTY_TYPE_STRING, true, true, false),
          PropertyFactory.create("name", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("descr", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("shareURL", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("date", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false),
          PropertyFactory.create("folderUuid", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, true),
          PropertyFactory.create("visible", PropertyType.RLM_PROPERTY_TYPE_BOOL, false, false, false),
          PropertyFactory.create("color", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false),
          PropertyFactory.create("data", PropertyType.RLM_PROPERTY_TYPE_BINARY, true, false, false),
          PropertyFactory.create("extra", PropertyType.RLM_PROPERTY_TYPE_BINARY, true, false, false),
          PropertyFactory.create("stats", PropertyType.RLM_PROPERTY_TYPE_BINARY, true, false, false))
      return RealmClassImpl(schema, properties)
    }

    /**
     * The new instance has no _id and no object reference, so id and uuid throw until a primary
     * key is read from the stored object or set.
     */
    override fun io_realm_kotlin_newInstance(): Any {
      return ModelTrack()
    }

    /**
     * A null or empty uuid, or a null realm, returns null without querying.
     */
    fun findByUUID(uuid: String?, realm: TypedRealm? = synchronized(DbHelper.instance) { DbHelper.realm }): ModelTrack? =
        if (uuid.isNullOrEmpty() || realm == null) null
        else realm.query<ModelTrack>("_id == $0", uuid).first().find()
  }
}
