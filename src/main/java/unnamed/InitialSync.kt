package unnamed

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garvobex.galileo.GalileoApp
import io.realm.kotlin.Realm
import io.realm.kotlin.mongodb.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * The end of a sign-in's initial sync, on the main thread (DbHelper.startSyncCoroutine): the
 * progress ends; the opened Realm goes to resultHandler, or the failure is shown. user is null
 * when the sign-in itself failed.
 */
class InitialSyncCompletion(
    private val result: Result<Realm>,
    private val user: User?,
    private val resultHandler: ((Realm) -> Unit)?,
    private val progressHandler: (() -> Unit)?,
    private val activity: Activity,
    private val attempt: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DbHelper.syncInProgress = false
        progressHandler?.invoke()
        val realm = result.getOrNull()
        // A newer attempt has started since: this one's Realm is not used.
        if (realm != null && user != null && !DbHelper.isSessionValid(attempt, user)) {
            realm.close()
            return
        }
        val error = result.exceptionOrNull()
        if (realm == null) {
            DbHelper.syncStarted = false
            if (error !is CancellationException) {
                (activity.application as GalileoApp).showError(error?.message)
            }
            return
        }
        resultHandler?.invoke(realm)
    }
}

/**
 * The start of an initial sync (DbHelper.beginInitialSync): waits for the previous attempt's job,
 * then, when cloud sync was on, opens the database again as the settings now say (a signed-out
 * user's data is local again). The next attempt may start once this one has ended.
 */
class InitialSyncStart(
    private val previousJob: Job?,
    private val cloudEnabled: Boolean,
    private val viewModel: AndroidViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previousJob?.join()
        try {
            if (cloudEnabled) {
                DbHelper.initializeRealm(viewModel.getApplication<Application>() as GalileoApp)
            }
        } finally {
            DbHelper.syncStarted = false
        }
    }
}
