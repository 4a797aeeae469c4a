// Direct access to internal interop members of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garvobex.galileo.models

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.TypedRealm as RealmAccess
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
import io.realm.kotlin.types.annotations.Index
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import unnamed.PropertyFactory

/**
 * Trash marker, kept in deleted_data.realm: the uuid, kind and folder of a deleted item and when
 * it was deleted. Like ModelBookmark, a property keeps its value in its backing field until
 * io_realm_kotlin_objectReference is set; from then on reads and writes go to the stored object.
 */
class ModelDeletedAt() : RealmObject, RealmObjectInternal {
    /**
     * Primary key and the uuid of the deleted item; findByUUID looks entries up by it, and
     * findObject uses the same value to find the item itself.
     */
    @PrimaryKey
    var _id: String = ""
        get() {
            val ref = io_realm_kotlin_objectReference ?: return field
            // The non-null assertion makes a null read of this required column throw a
            // NullPointerException instead of returning the empty default.
            val value = readValue(ref, "_id")!!
            return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) {
                field = value
                return
            }
            // Once the object is stored, the new value goes to the stored object through a string
            // transport, and the backing field is left unchanged.
            writeProperty(ref, "_id") { it.stringTransport(value).value }
        }

    /**
     * The constructor stamps this with System.currentTimeMillis(), so it holds epoch milliseconds;
     * the schema entry for date is the only one with its last flag set.
     */
    @Index
    var date: Long = 0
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

    // Kind of the deleted item: 0 folder, 1 bookmark, 2 track
    var objectType: Int = -1
        get() {
            val ref = io_realm_kotlin_objectReference ?: return field
            val value = readValue(ref, "objectType")!!
            // The column is read as a 64-bit integer and narrowed with toInt(), so an int such as
            // 2 round-trips unchanged.
            return realmcJNI.realm_value_t_integer_get(RealmValuePointers.getCPtr(value), value).toInt()
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) {
                field = value
                return
            }
            // Widened to Long because the stored column is an integer column, for example 2 is
            // written as 2L.
            writeProperty(ref, "objectType") { it.longTransport(value.toLong()).value }
        }

    var folderUuid: String? = null
        get() {
            val ref = io_realm_kotlin_objectReference ?: return field
            // Unlike the other getters, a null read is returned as null, so an entry may have no
            // folder.
            val value = readValue(ref, "folderUuid") ?: return null
            return realmcJNI.realm_value_t_string_get(RealmValuePointers.getCPtr(value), value)
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) {
                field = value
                return
            }
            // Null is written through nullTransport; this is the only property declared nullable
            // in the schema below.
            writeProperty(ref, "folderUuid") { if (value == null) it.nullTransport().value else it.stringTransport(value).value }
        }

    /**
     * Stays null while the object is unmanaged, and every getter and setter above branches on it.
     */
    override var io_realm_kotlin_objectReference: RealmObjectReference<out BaseRealmObject>? = null

    /**
     * All four assignments run while the reference is still null, so they only fill backing
     * fields; date becomes the creation time.
     */
    constructor(id: String, type: Int, folderUuid: String?) : this() {
        this._id = id
        this.objectType = type
        this.folderUuid = folderUuid
        this.date = System.currentTimeMillis()
    }

    /**
     * Picks the model from objectType and looks it up by _id, for example objectType 1 with _id
     * "x" calls ModelBookmark.findByUUID("x", realm); the default -1 or any value outside 0 to 2
     * gives null.
     */
    fun findObject(realm: RealmAccess): RealmItem? {
        return when (objectType) {
            0 -> ModelFolder.findByUUID(_id, realm)
            1 -> ModelBookmark.findByUUID(_id, realm)
            2 -> ModelTrack.findByUUID(_id, realm)
            else -> null
        }
    }



    companion object Companion : RealmObjectCompanion {
        /**
         * Name of the date column, kept as a constant so other code can refer to it.
         */
        const val FIELD_DATE: String = "date"

        /**
         * Maps each column name to its Kotlin class and property; the cast is needed because the
         * property references are typed on ModelDeletedAt, not on BaseRealmObject.
         */
        @Suppress("UNCHECKED_CAST")
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> =
            mapOf(
                Pair("_id", Pair(String::class, ModelDeletedAt::_id)),
                Pair("date", Pair(Long::class, ModelDeletedAt::date)),
                Pair("objectType", Pair(Int::class, ModelDeletedAt::objectType)),
                Pair("folderUuid", Pair(String::class, ModelDeletedAt::folderUuid))) as Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>>

        override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = ModelDeletedAt::_id

        override val io_realm_kotlin_className: String = "ModelDeletedAt"

        override val io_realm_kotlin_class: KClass<ModelDeletedAt> = ModelDeletedAt::class

        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        override fun io_realm_kotlin_schema(): RealmClassImpl {
            // Names the class and its primary key "_id"; the 4 matches the four properties listed
            // next.
            val schema = ClassInfo("ModelDeletedAt", "_id", 4, 0, INVALID_CLASS_KEY, 0)
            // The true flags fall on _id, the primary key, on date, the indexed column, and on
            // folderUuid, the nullable column.
            val properties = listOf(
                PropertyFactory.create("_id", PropertyType.RLM_PROPERTY_TYPE_STRING, false, true, false),
                PropertyFactory.create("date", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, true),
                PropertyFactory.create("objectType", PropertyType.RLM_PROPERTY_TYPE_INT, false, false, false),
                PropertyFactory.create("folderUuid", PropertyType.RLM_PROPERTY_TYPE_STRING, true, false, false))
            return RealmClassImpl(schema, properties)
        }

        /**
         * Returns a blank unmanaged instance whose reference is null, so its properties start at
         * the backing-field defaults.
         */
        override fun io_realm_kotlin_newInstance(): Any {
            return ModelDeletedAt()
        }

        fun findByUUID(uuid: String?, realm: TypedRealm): ModelDeletedAt? {
            // A null or empty uuid returns null at once, without running a query.
            if (uuid?.isNotEmpty() != true) {
                return null
            } else {
                // Binds uuid to $0 and takes the first match, so the result is null when no entry
                // has that _id.
                return realm.query(
                    ModelDeletedAt::class,
                    "_id == \$0",
                    uuid
                ).first().find()
            }
        }
    }
}
