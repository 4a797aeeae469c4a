// Stand-in for realm-kotlin's synced Realm configuration (io.realm.kotlin.mongodb.sync): a local
// configuration under the user's partition name. The stand-in App never signs in, so it is only
// built for a user that cannot exist.
package io.realm.kotlin.mongodb.sync

import io.realm.kotlin.Configuration
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.mongodb.User
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class SyncConfiguration private constructor(val user: User, val partitionValue: String, local: RealmConfiguration) :
    Configuration by local {

    class Builder(private val user: User, private val partitionValue: String, private val schema: Set<KClass<out BaseRealmObject>>) {
        private var schemaVersion = 0L

        fun schemaVersion(version: Long): Builder = apply { schemaVersion = version }

        @Suppress("UNCHECKED_CAST")
        fun build(): SyncConfiguration {
            val local = RealmConfiguration.Builder(schema as Set<KClass<out TypedRealmObject>>)
                .name(user.id + partitionValue.replace('/', '_') + ".realm")
                .schemaVersion(schemaVersion)
                .build()
            return SyncConfiguration(user, partitionValue, local)
        }
    }
}
