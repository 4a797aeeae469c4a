// Stand-in for realm-kotlin's Realm.syncSession (io.realm.kotlin.mongodb): no Realm is synchronized
// while sync is off, so this fails as the library does for a local Realm.
package io.realm.kotlin.mongodb

import io.realm.kotlin.Realm
import io.realm.kotlin.mongodb.sync.SyncSession

val Realm.syncSession: SyncSession
    get() = throw IllegalStateException("This method is only available on synchronized realms.")
