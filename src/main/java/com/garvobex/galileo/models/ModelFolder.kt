// Direct access to internal interop members of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import android.content.Context
import android.content.res.Resources
import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapBBox
import globus.glmap.MapPoint
import com.garvobex.GalileoPro.R
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.INVALID_CLASS_KEY
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import unnamed.AppSettings
import unnamed.DbHelper
import unnamed.FlowUtils
import unnamed.PropertyFactory

/**
 * A folder of bookmarks, tracks and other folders; folderUuid names the parent (null at the top
 * level). Its items point at it by their own folderUuid. Like ModelBookmark, a property keeps its
 * value in its backing field until io_realm_kotlin_objectReference is set; from then on reads and
 * writes go to the stored object.
 */
open class ModelFolder : RealmObject, RealmItem, RealmObjectInternal {
  // Read through get_id once managed, so realm's copyFromRealm, which reads each field by its
  // property reference, also copies the primary key.
  var _id: String? = null
    get() = if (io_realm_kotlin_objectReference == null) field else get_id()
    set(value) { if (io_realm_kotlin_objectReference == null) field = value else set_id(value) }

  override var name: String? = null
    get() {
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

  var opened: Boolean = false
    get() {
      val ref = io_realm_kotlin_objectReference ?: return field
      val value = readValue(ref, "opened")!!
      return realmcJNI.realm_value_t__boolean_get(RealmValuePointers.getCPtr(value), value)
    }
    set(value) {
      val ref = io_realm_kotlin_objectReference
      if (ref == null) {
        field = value
        return
      }
      writeProperty(ref, "opened") { it.booleanTransport(value).value }
    }

  override var io_realm_kotlin_objectReference: RealmObjectReference<out BaseRealmObject>? = null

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
    writeProperty(ref, "_id") { if (s == null) it.nullTransport().value else it.stringTransport(s).value }
  }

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

  constructor(uuid: String) {
    set_id(uuid)
  }

  override val uuid: String
    get() = get_id()!!

  /** Set for the duration of a search, so the folder shows expanded among the results. */
  var isOpenedForSearch: Boolean = false

  /**
   * A folder is visible when any bookmark or track directly inside it is. An unmanaged folder is
   * not visible.
   */
  override var visible: Boolean
    get() {
      val realm = io_realm_kotlin_objectReference?.owner?.owner as? TypedRealm ?: return false
      return realm.query<ModelBookmark>("folderUuid == $0 AND visible == true", uuid).count().find() > 0 ||
          realm.query<ModelTrack>("folderUuid == $0 AND visible == true", uuid).count().find() > 0
    }
    set(value) {
      val realm = io_realm_kotlin_objectReference?.owner?.owner as? MutableRealm ?: return
      setVisibility(realm, value)
    }

  override fun getDisplayName(resources: Resources): String? {
    val n = name
    // A null or empty name falls back to the localized untitled label.
    return if (!n.isNullOrEmpty()) n else resources.getString(R.string.collection_untitled)
  }

  /** Shows or hides every bookmark and track in this folder and in the folders inside it. */
  override fun setVisibility(realm: MutableRealm, visible: Boolean) {
    for (bookmark in realm.query<ModelBookmark>("folderUuid == $0", uuid).find()) {
      bookmark.setVisibility(realm, visible)
    }
    for (track in realm.query<ModelTrack>("folderUuid == $0", uuid).find()) {
      track.setVisibility(realm, visible)
    }
    for (child in realm.query<ModelFolder>("folderUuid == $0", uuid).find()) {
      child.setVisibility(realm, visible)
    }
  }

  override fun toggleVisibility(realm: MutableRealm) {
    setVisibility(realm, !visible)
  }

  override fun equals(other: Any?): Boolean =
      this === other || other is ModelFolder && id == other.id

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = FlowUtils.describe(this)

  /** The bookmarks and tracks directly inside folder, read from realm. */
  class InnerItemsInfo(folder: ModelFolder, realm: TypedRealm) {
    val bookmarks: List<ModelBookmark> = realm.query<ModelBookmark>("folderUuid == $0", folder.uuid).find()
    val tracks: RealmResults<ModelTrack> = realm.query<ModelTrack>("folderUuid == $0", folder.uuid).find()

    /** The box of the bookmarks' points and the tracks' lines (their data in the app's cache). */
    fun getBBox(context: Context): GLMapBBox {
      val box = GLMapBBox()
      for (bookmark in bookmarks) {
        box.addPoint(MapPoint.CreateFromGeoCoordinates(bookmark.latitude, bookmark.longitude))
      }
      val recorder = (context.applicationContext as GalileoApp).trackRecorder
      for (track in tracks) {
        recorder.trackData(track)?.let { box.addBBox(it.getBBox()) }
      }
      return box
    }

    fun haveVisibleTracks(): Boolean = tracks.any { it.visible }

    fun haveVisibleBookmarks(): Boolean = bookmarks.any { it.visible }

    fun isSomethingVisible(): Boolean = haveVisibleBookmarks() || haveVisibleTracks()
  }



  companion object : RealmObjectCompanion {
    /**
     * The keys must match the property names passed to readValue and writeProperty and listed in
     * the schema.
     */
    @Suppress("UNCHECKED_CAST")
    override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> =
        mapOf(
        Pair("_id", Pair(String::class, ModelFolder::_id)),
        Pair("name", Pair(String::class, ModelFolder::name)),
        Pair("descr", Pair(String::class, ModelFolder::descr)),
        Pair("shareURL", Pair(String::class, ModelFolder::shareURL)),
        Pair("date", Pair(Long::class, ModelFolder::date)),
        Pair("folderUuid", Pair(String::class, ModelFolder::folderUuid)),
        Pair("opened", Pair(Boolean::class, ModelFolder::opened))) as Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>>

    override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = ModelFolder::_id

    override val io_realm_kotlin_className: String = "ModelFolder"

    override val io_realm_kotlin_class: KClass<ModelFolder> = ModelFolder::class

    override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

    override fun io_realm_kotlin_schema(): RealmClassImpl {
      val schema = ClassInfo("ModelFolder", "_id", 7, 0, INVALID_CLASS_KEY, 0)
      val properties = listOf(
          PropertyFactory.create("_id", PropertyType.RLM_PROPERTY_TYPE_STRING, true, true, false),
          PropertyFactory.create("name", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("descr", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("shareURL", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false),
          PropertyFactory.create("date", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false),
          PropertyFactory.create("folderUuid", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, true),
          PropertyFactory.create("opened", PropertyType.RLM_PROPERTY_TYPE_BOOL, false, false, false))
      return RealmClassImpl(schema, properties)
    }

    override fun io_realm_kotlin_newInstance(): Any {
      return ModelFolder()
    }

    /**
     * A null or empty uuid, or a null realm, returns null without querying.
     */
    fun findByUUID(uuid: String?, realm: TypedRealm? = synchronized(DbHelper.instance) { DbHelper.realm }): ModelFolder? =
        if (uuid.isNullOrEmpty() || realm == null) null
        else realm.query<ModelFolder>("_id == $0", uuid).first().find()

    /** The folder that new items go to when none is chosen: AppSettings' defaultFolderUuid. */
    fun defaultFolder(realm: TypedRealm): ModelFolder? = findByUUID(AppSettings.INSTANCE.defaultFolderUuid, realm)

    /** A new folder inside parentUuid (top level when null), stored in realm. */
    fun create(realm: MutableRealm, parentUuid: String?): ModelFolder {
      val folder = ModelFolder(UUID.randomUUID().toString())
      folder.date = System.currentTimeMillis()
      folder.folderUuid = parentUuid
      return realm.copyToRealm(folder, UpdatePolicy.ALL)
    }

    /** The folder with this uuid, created at the top level when realm has none. */
    fun createWithUUID(uuid: String, realm: MutableRealm): ModelFolder {
      findByUUID(uuid, realm)?.let { return it }
      val folder = ModelFolder(uuid)
      folder.date = System.currentTimeMillis()
      return realm.copyToRealm(folder, UpdatePolicy.ALL)
    }

    /** Moves the folder with this uuid to the top level; returns it, or null when there is none. */
    fun clearParentFolder(uuid: String, realm: MutableRealm): ModelFolder? =
        findByUUID(uuid, realm)?.also { it.folderUuid = null }

    /**
     * The chain of folders from folderUuid up: the folder itself first, the top-level folder
     * last. A loop in the chain ends the walk.
     */
    fun findParents(realm: TypedRealm, folderUuid: String?): List<ModelFolder> {
      val parents = ArrayList<ModelFolder>()
      val seen = HashSet<String>()
      var folder = findByUUID(folderUuid, realm)
      while (folder != null && seen.add(folder.uuid)) {
        parents.add(folder)
        folder = findByUUID(folder.folderUuid, realm)
      }
      return parents
    }
  }
}
