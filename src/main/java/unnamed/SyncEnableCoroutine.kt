/*
 * Finishes one attempt, tagged by attemptToken, to switch a local Realm over to sync. It builds a
 * SyncEnableAction around holders it shares with the action and runs it when both a realm and a
 * user exist. It then reads back whether the action replaced the realm and what error it left.
 * Afterwards it closes one realm, reports any recorded failure to Sentry, the log and a toast, and
 * ends by telling the activity it is done.
 */
package unnamed

import android.util.Log
import android.widget.Toast
import com.garvobex.galileo.MainActivity
import com.garvobex.GalileoPro.R
import io.realm.kotlin.Realm as GalileoRealm
import io.realm.kotlin.Realm as RealmQueryable
import io.realm.kotlin.mongodb.User as ConfigPointerHolder
import io.realm.kotlin.mongodb.exceptions.SyncException as RealmItemException
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope

class SyncEnableCoroutine(
    private val currentRealmOrUser: Result<GalileoRealm>,
    private val syncConfigObj: ConfigPointerHolder?,
    private val startSync: (suspend (SyncEnableAction) -> Boolean)?,
    private val onRealmInitialSyncDownloaded: (() -> Unit)?,
    private val activity: MainActivity,
    private val attemptToken: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentRealm = currentRealmOrUser.getOrNull()
        val mainRealmError = Holder<Throwable?>()
        mainRealmError.value = currentRealmOrUser.exceptionOrNull()
        val syncRealm = Holder<GalileoRealm?>()
        val syncReplaced = BooleanFlag()
        val syncFailure = Holder<Throwable?>()
        // The action writes its results into these holders. mainRealmError starts as the failed
        // Result's error, so a missing realm still counts as a failure.
        val enableAction = SyncEnableAction(currentRealm, syncConfigObj, attemptToken, syncRealm, syncReplaced, mainRealmError)

        if (currentRealm != null && syncConfigObj != null) {
            // Without a custom starter the action runs right away and counts as done.
            val syncEnabled = if (startSync == null) {
                enableAction.invoke()
                true
            } else {
                startSync.invoke(enableAction)
            }
            if (!syncEnabled) {
                // A false result from the starter overwrites any error the action stored.
                mainRealmError.value = IllegalStateException("Local Realm changed while synchronization was being enabled; retry is required")
            }
        }

        // A failure only turns sync off when this is still the latest attempt.
        synchronized(DbHelper.syncLock) {
            // Example: if attemptCounter has moved to 4 while this token is 3, nothing is switched
            // off or reported, though a realm is still closed below.
            if (DbHelper.attemptCounter.get() == attemptToken && !syncReplaced.enabled && mainRealmError.value != null) {
                AppSettings.INSTANCE.updateSync(AppSettings.INSTANCE.realmSyncUserId, false, true)
                syncFailure.value = mainRealmError.value
            }
        }

        // If the action replaced the realm, the one in the syncRealm holder is closed and
        // listeners hear of the changed sync settings. Otherwise the original realm is closed.
        if (syncReplaced.enabled) {
            val realmToClose = syncRealm.value
            if (realmToClose != null) {
                (realmToClose as RealmQueryable).close()
            }
            AppSettings.notifyListeners("syncEnabled")
            AppSettings.notifyListeners("realmInitialSyncPending")
            AppSettings.notifyListeners("realmSyncUserId")
            ListenerRegistry.dispatch(9, null)
            onRealmInitialSyncDownloaded?.invoke()
        } else if (currentRealm != null) {
            (currentRealm as RealmQueryable).close()
        }

        val failure = syncFailure.value
        if (failure != null) {
            val ctx = activity
            Sentry.captureException(failure)
            if (failure is RealmItemException) {
                DbHelper.reportSyncError(failure)
            }
            // A failure without a message is shown as "No error". The same text goes to the log,
            // to Sentry and into the toast after the localized text.
            val message = failure.message ?: "No error"
            Log.e("GuruMaps", message)
            Sentry.captureMessage(message)
            Toast.makeText(ctx, ctx.getString(R.string.check_your_internet_connection) + " " + message, Toast.LENGTH_LONG).show()
        }

        activity.onSyncEnableFinished()
    }
}
