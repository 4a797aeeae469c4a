// Stand-in for realm-kotlin's sync session (io.realm.kotlin.mongodb.sync): the synced data is a
// local file with no server to exchange with, so uploads and downloads finish at once and the
// connection never changes state.
package io.realm.kotlin.mongodb.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SyncSession private constructor() {
    suspend fun downloadAllServerChanges(): Boolean = true

    suspend fun uploadAllLocalChanges(): Boolean = true

    fun connectionStateAsFlow(): Flow<ConnectionStateChange> = emptyFlow()

    companion object {
        internal val INSTANCE = SyncSession()
    }
}

enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

class ConnectionStateChange(val oldState: ConnectionState, val newState: ConnectionState)
