// Stand-ins for realm-kotlin's sync errors (io.realm.kotlin.mongodb.exceptions). With sync off
// nothing raises them; they are the types the app's error reporting sorts by.
package io.realm.kotlin.mongodb.exceptions

open class SyncException(message: String?) : RuntimeException(message)

open class UnrecoverableSyncException(message: String?) : SyncException(message)

class CompensatingWriteException(message: String?) : SyncException(message)

class WrongSyncTypeException(message: String?) : SyncException(message)
