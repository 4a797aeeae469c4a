package com.garvobex.galileo.models

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Index
import io.realm.kotlin.types.annotations.PrimaryKey
import unnamed.RealmAccess

class ModelDeletedAt() : RealmObject {
    @PrimaryKey
    var _id: String = ""

    @Index
    var date: Long = 0

    // Kind of the deleted item: 0 folder, 1 bookmark, 2 track
    var objectType: Int = -1

    var folderUuid: String? = null

    constructor(id: String, type: Int, folderUuid: String?) : this() {
        this._id = id
        this.objectType = type
        this.folderUuid = folderUuid
        // Only this constructor stamps the time; the no-arg one leaves date at 0.
        this.date = System.currentTimeMillis()
    }

    fun findObject(realm: RealmAccess): RealmItem? {
        // The default -1, or any type besides 0 to 2, finds nothing.
        return when (objectType) {
            0 -> ModelFolder.findByUUID(_id, realm)
            1 -> ModelBookmark.findByUUID(_id, realm)
            2 -> ModelTrack.findByUUID(_id, realm)
            else -> null
        }
    }

    companion object Companion {
        const val FIELD_DATE: String = "date"

        fun findByUUID(uuid: String?, realm: TypedRealm): ModelDeletedAt? {
            // A null or empty uuid returns null without querying, so records still holding the
            // empty default _id are never matched.
            if (uuid?.isNotEmpty() != true) {
                return null
            } else {
                return realm.query(
                    ModelDeletedAt::class,
                    "_id == \$0",
                    uuid
                ).first().find()
            }
        }
    }
}
