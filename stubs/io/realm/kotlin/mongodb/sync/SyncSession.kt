// Stand-in for realm-kotlin's sync session (io.realm.kotlin.mongodb.sync): with sync off no Realm
// is synchronized, so asking a Realm for its session fails as it does for a local Realm in the
// library, and no session is ever made.
package io.realm.kotlin.mongodb.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SyncSession private constructor() {
    suspend fun downloadAllServerChanges(): Boolean = false

    suspend fun uploadAllLocalChanges(): Boolean = false

    fun connectionStateAsFlow(): Flow<ConnectionStateChange> = emptyFlow()
}

enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

class ConnectionStateChange(val oldState: ConnectionState, val newState: ConnectionState)
