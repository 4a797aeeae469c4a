// Direct access to internal interop members of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapVectorObject
import globus.glmap.GLMapVectorObjectList
import globus.glmap.MapGeoPoint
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
import io.realm.kotlin.internal.interop.RealmValuePointers
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import unnamed.PropertyFactory
import unnamed.DbHelper
import unnamed.GLLocale
import unnamed.buildSearchResult

/**
 * A search-history entry: the found object as GeoJSON, its name and when it was last used. Like
 * ModelBookmark, a property keeps its value in its backing field until
 * io_realm_kotlin_objectReference is set; from then on reads and writes go to the stored object.
 */
open class ModelHistoryItem: RealmObject, RealmObjectInternal {
    @PrimaryKey
    var _id: String = ""
        get() {
            // Managed read: readValue fetches the stored value by property name, the !! makes a
            // missing value throw, and the string is then taken out of the native realm_value_t.
            val ref = io_realm_kotlin_objectReference ?: return field
            val value = readValue(ref, "_id")!!
            return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) {
                field = value
                return
            }
            // Managed write: the lambda turns the new string into a transport value, which
            // writeProperty stores under "_id". The same pattern is repeated for name, jsonData
            // and date.
            writeProperty(ref, "_id") { it.stringTransport(value).value }
        }
    var name: String = ""
        get() {
            val ref = io_realm_kotlin_objectReference ?: return field
            val value = readValue(ref, "name")!!
            return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) {
                field = value
                return
            }
            writeProperty(ref, "name") { it.stringTransport(value).value }
        }
    /**
     * Holds GeoJSON text. getObject parses it, and find relies on that to compare stored items by
     * title and position.
     */
    var jsonData: String = ""
        get() {
            val ref = io_realm_kotlin_objectReference ?: return field
            val value = readValue(ref, "jsonData")!!
            return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) {
                field = value
                return
            }
            writeProperty(ref, "jsonData") { it.stringTransport(value).value }
        }
    /**
     * Set by addEntry from System.currentTimeMillis, so it is refreshed each time an existing
     * entry is matched again.
     */
    var date: Long = 0L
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

    /**
     * Null while the object is unmanaged. Every accessor above checks it first to decide between
     * the backing field and the stored object.
     */
    override var io_realm_kotlin_objectReference: RealmObjectReference<out BaseRealmObject>? = null

    /**
     * Returns a result only when jsonData parses to a list holding exactly one object. A list with
     * zero or two or more objects, or any other parse result, gives null. With a null galileoApp,
     * no draw attributes are updated, which is how find uses it.
     */
    fun getObject(galileoApp: GalileoApp?): GLMapVectorObject? {
        val object_ = GLMapVectorObject.createFromGeoJSONOrError(jsonData)
        if (object_ is GLMapVectorObjectList && object_.size() == 1L) {
            val obj = object_.get(0)
            galileoApp?.let {
                obj.updateDrawAttributes(it.mapStyle, GLLocale.settings, 255)
                // Fall back to the second style when the first one gives no icon
                if (obj.drawAttributes?.iconName == null) {
                    obj.updateDrawAttributes(it.fallbackStyle, GLLocale.settings, 255)
                }
            }
            return obj
        } else {
            return null
        }
    }



    /**
     * Supplies the metadata the Realm runtime reads for this class: property accessors, primary
     * key, name, kind, schema and a factory for new instances.
     */
    companion object : RealmObjectCompanion {
        @Suppress("UNCHECKED_CAST")
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> =
            mapOf(
                Pair("_id", Pair(String::class, ModelHistoryItem::_id)),
                Pair("name", Pair(String::class, ModelHistoryItem::name)),
                Pair("jsonData", Pair(String::class, ModelHistoryItem::jsonData)),
                Pair("date", Pair(Long::class, ModelHistoryItem::date))) as Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>>

        /**
         * Must name the same property that the schema below flags as the primary key;
         * find(String?) queries on it.
         */
        override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = ModelHistoryItem::_id

        override val io_realm_kotlin_className: String = "ModelHistoryItem"

        override val io_realm_kotlin_class: KClass<ModelHistoryItem> = ModelHistoryItem::class

        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        override fun io_realm_kotlin_schema(): RealmClassImpl {
            val schema = ClassInfo("ModelHistoryItem", "_id", 4, 0, INVALID_CLASS_KEY, 0)
            // Declares three string properties and one integer property, matching the names and
            // classes in io_realm_kotlin_fields.
            val properties = listOf(
                PropertyFactory.create("_id", PropertyType.RLM_PROPERTY_TYPE_STRING, false, true, false),
                PropertyFactory.create("name", PropertyType.RLM_PROPERTY_TYPE_STRING, false, false, false),
                PropertyFactory.create("jsonData", PropertyType.RLM_PROPERTY_TYPE_STRING, false, false, false),
                PropertyFactory.create("date", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false))
            return RealmClassImpl(schema, properties)
        }

        /**
         * Returns an unmanaged instance whose properties live in backing fields until the runtime
         * attaches an object reference.
         */
        override fun io_realm_kotlin_newInstance(): Any {
            return ModelHistoryItem()
        }

        /**
         * A null or empty id returns null without querying. Otherwise the query on the primary key
         * yields at most one item.
         */
        fun find(id: String?, realm: TypedRealm): ModelHistoryItem? {
            if (id.isNullOrEmpty()) return null
            return realm.query<ModelHistoryItem>("_id == $0", id).find().firstOrNull()
        }

        /**
         * Acts as an upsert. When a match exists, its id is written into obj's "id" key so a later
         * find hits the id check first, its fields and date are refreshed, and Unit is returned.
         * Otherwise a new item with a generated UUID is copied into the realm and returned.
         */
        private fun addEntry(obj: GLMapVectorObject, name: String, jsonData: String, realm: MutableRealm): Any {
            val m = find(obj, name, realm)
            if (m != null) {
                obj.setValueForKey("id", m._id)
                m.name = name
                m.jsonData = jsonData
                m.date = System.currentTimeMillis()
            } else {
                val m = ModelHistoryItem()
                m._id = DbHelper.generateUuid()
                obj.setValueForKey("id", m._id)
                m.name = name
                m.jsonData = jsonData
                m.date = System.currentTimeMillis()
                // copyToRealm returns the managed copy; the local m stays unmanaged.
                return realm.copyToRealm(m)
            }
            return Unit
        }

        /**
         * Deletes the matching entry. When nothing matches, cancelWrite ends the transaction
         * without committing, so the write block changes nothing.
         */
        private fun removeEntry(obj: GLMapVectorObject, name: String, realm: MutableRealm) {
            find(obj, name, realm)?.let {
                realm.delete(it)
            } ?: run {
                realm.cancelWrite()
            }
        }

        /**
         * Looks first by the "id" value stored on obj, which is cheap and exact. Failing that, it
         * falls back to a scan comparing titles and positions, which also catches objects that
         * never had an id set.
         */
        fun find(obj: GLMapVectorObject, name: String, realm: TypedRealm): ModelHistoryItem? {

            // 1. check by id
            val foundById = find(obj.valueForKey("id")?.string, realm)
            foundById?.let {
                return it
            }

            // 2. check by coordinates and name
            val createdPoint = MapGeoPoint(obj.point())
            val settings = GLLocale.settings

            // TRUEPREDICATE matches every item, so the fallback parses the GeoJSON of every
            // history entry in turn.
            val list = realm.query<ModelHistoryItem>("TRUEPREDICATE").find()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // An item matches when its built title equals name and its point lies under 200.0
                // by distanceToPoint. For example, the same title at 150.0 matches, while at 250.0
                // it is skipped. The first match in result order is returned.
                item.getObject(null)?.let { value ->
                    buildSearchResult(value, settings).title?.string?.let { foundName ->
                        if (foundName == name &&
                            createdPoint.distanceToPoint(value.point()) < 200.0
                        ) {
                            return item
                        }
                    }
                }
            }
            return null
        }

        /**
         * Needs a title, GeoJSON text and a history realm. If any of them is null, nothing is
         * written and no error is raised. writeBlocking commits whatever addEntry changed.
         */
        fun add(obj: GLMapVectorObject) {
            buildSearchResult(obj, GLLocale.settings).title?.string?.let { name ->
                obj.asGeoJSON()?.let { jsonData ->
                    DbHelper.getHistoryRealm()?.let {
                        it.writeBlocking { addEntry(obj, name, jsonData, this) }
                    }
                }
            }
        }

        /**
         * Matches on the title built with the current locale settings. If the title now differs
         * from the stored one and obj carries no id, no entry is found and the write is cancelled.
         */
        fun remove(obj: GLMapVectorObject) {
            buildSearchResult(obj, GLLocale.settings).title?.string?.let { name ->
                DbHelper.getHistoryRealm()?.let {
                    it.writeBlocking { removeEntry(obj, name, this) }
                }
            }
        }
    }
}
