package unnamed

import io.realm.kotlin.MutableRealm
import kotlinx.coroutines.CoroutineScope

/** A write to the collections' database, DbHelper.withRealm (moved from SuspendCaseLambda case 1). */
class RealmWriteTask(private val capturedValue: (MutableRealm) -> Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = DbHelper.withRealm(capturedValue)
}
