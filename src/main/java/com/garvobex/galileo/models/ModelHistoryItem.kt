package com.garvobex.galileo.models

import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapVectorObject
import globus.glmap.GLMapVectorObjectList
import globus.glmap.MapGeoPoint
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import unnamed.DbHelper
import unnamed.GLLocale
import unnamed.buildSearchResult
import unnamed.ix4

open class ModelHistoryItem: RealmObject {
    @PrimaryKey
    var _id: String = ""
    var name: String = ""
    var jsonData: String = ""
    var date: Long = 0L

    /**
     * Returns null unless the stored GeoJSON parses to a list of exactly one object.
     */
    fun getObject(galileoApp: GalileoApp?): GLMapVectorObject? {
        val object_ = GLMapVectorObject.createFromGeoJSONOrError(jsonData)
        if (object_ is GLMapVectorObjectList && object_.size() == 1L) {
            val obj = object_.get(0)
            galileoApp?.let {
                obj.updateDrawAttributes(it.primaryStyle(), GLLocale.settings, 255)
                // Fall back to the second style when the first one gives no icon
                if (obj.drawAttributes?.iconName == null) {
                    obj.updateDrawAttributes(it.fallbackStyle(), GLLocale.settings, 255)
                }
            }
            return obj
        } else {
            return null
        }
    }

    companion object {
        fun find(id: String?, realm: TypedRealm): ModelHistoryItem? {
            // A null or empty id never matches, so no query is run.
            if (id.isNullOrEmpty()) return null
            return realm.query<ModelHistoryItem>("_id == $0", id).find().firstOrNull()
        }

        /**
         * An existing match is updated in place with a refreshed date. A new entry gets a fresh
         * UUID. Either way the id is written into obj's "id" key, so later lookups hit the id
         * check first.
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
                return realm.copyToRealm(m)
            }
            return Unit
        }

        /**
         * When nothing matches, the write is cancelled rather than committed.
         */
        private fun removeEntry(obj: GLMapVectorObject, name: String, realm: MutableRealm) {
            find(obj, name, realm)?.let {
                realm.delete(it)
            } ?: run {
                realm.cancelWrite()
            }
        }

        /**
         * Matches by the "id" value first. Otherwise it scans every stored item for one whose
         * built name equals name and whose point is less than 200.0 from obj by distanceToPoint.
         * Each stored item's GeoJSON is parsed, so cost grows with history size.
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

            val list = realm.query<ModelHistoryItem>("TRUEPREDICATE").find()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Styles are not needed to compare name and point, so none are applied.
                item.getObject(null)?.let { value ->
                    buildSearchResult(value, settings).name?.string?.let { foundName ->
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
         * Nothing is stored if the object has no name, no GeoJSON, or no local realm exists.
         */
        fun add(obj: GLMapVectorObject) {
            buildSearchResult(obj, GLLocale.settings).name?.string?.let { name ->
                obj.asGeoJSON()?.let { jsonData ->
                    DbHelper.getLocalRealm()?.let {
                        (it as ix4).j { realm -> addEntry(obj, name, jsonData, realm) }
                    }
                }
            }
        }

        fun remove(obj: GLMapVectorObject) {
            buildSearchResult(obj, GLLocale.settings).name?.string?.let { name ->
                DbHelper.getLocalRealm()?.let {
                    (it as ix4).j { realm -> removeEntry(obj, name, realm) }
                }
            }
        }
    }
}
