// Stand-in for realm-kotlin's Realm.syncSession (io.realm.kotlin.mongodb): a Realm opened with a
// sync.SyncConfiguration has a session; a local Realm fails as it does in the library.
package io.realm.kotlin.mongodb

import io.realm.kotlin.Realm
import io.realm.kotlin.mongodb.sync.SyncConfiguration
import io.realm.kotlin.mongodb.sync.SyncSession

val Realm.syncSession: SyncSession
    get() = if (configuration is SyncConfiguration) SyncSession.INSTANCE
    else throw IllegalStateException("This method is only available on synchronized realms.")
