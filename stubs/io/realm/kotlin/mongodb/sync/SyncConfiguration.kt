// Stand-in for realm-kotlin's synced Realm configuration (io.realm.kotlin.mongodb.sync): a local
// Realm file in the App's sync folder under the user, named after the partition; Realm.open opens
// it as any local one.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.realm.kotlin.mongodb.sync

import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.internal.InternalConfiguration
import io.realm.kotlin.mongodb.User
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class SyncConfiguration private constructor(val user: User, val partitionValue: String, local: RealmConfiguration) :
    InternalConfiguration by (local as InternalConfiguration) {

    class Builder(private val user: User, private val partitionValue: String, private val schema: Set<KClass<out BaseRealmObject>>) {
        private var schemaVersion = 0L

        fun schemaVersion(version: Long): Builder = apply { schemaVersion = version }

        @Suppress("UNCHECKED_CAST")
        fun build(): SyncConfiguration {
            val local = RealmConfiguration.Builder(schema as Set<KClass<out TypedRealmObject>>)
                .directory(user.app.configuration.run { "$syncRootDirectory/mongodb-realm/$appId/${user.id}" })
                .name(partitionValue.trim('/').replace('/', '_') + ".realm")
                .schemaVersion(schemaVersion)
                .build()
            return SyncConfiguration(user, partitionValue, local)
        }
    }
}
