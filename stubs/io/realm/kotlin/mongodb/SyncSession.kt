// Stand-in for realm-kotlin's sync session (io.realm.kotlin.mongodb): with sync off no Realm is
// synchronized, so asking for a session fails as it does for a local Realm in the library.
package io.realm.kotlin.mongodb

import io.realm.kotlin.Realm

class SyncSession private constructor() {
    suspend fun uploadAllLocalChanges(): Boolean = true
}

val Realm.syncSession: SyncSession
    get() = throw IllegalStateException("This method is only available on synchronized realms.")
