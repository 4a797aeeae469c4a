package unnamed

import io.realm.kotlin.Realm
import io.realm.kotlin.mongodb.User

/**
 * The switch to synced data at the end of a sign-in's initial sync (SyncEnableCoroutine; run by
 * DbHelper.copyChangesSince inside a write of the local data). While the attempt is still the
 * latest, the settings record sync as on for the user and the synced Realm replaces the open one,
 * which goes to [replaced] to be closed; [enabled] tells that it happened, [error] why not.
 */
class SyncEnableAction(
    private val syncedRealm: Realm?,
    private val user: User?,
    private val attempt: Long,
    private val replaced: Holder<Realm?>,
    private val enabled: BooleanFlag,
    private val error: Holder<Throwable?>,
) : () -> Unit {
    override fun invoke() {
        if (syncedRealm == null || user == null) {
            return
        }
        synchronized(DbHelper.syncLock) {
            if (!DbHelper.isSessionValid(attempt, user)) {
                return
            }
            if (!AppSettings.INSTANCE.updateSync(user.id, true, false)) {
                error.value = IllegalStateException("Failed to persist synchronized Realm state")
                return
            }
            synchronized(DbHelper) {
                replaced.value = DbHelper.realm
                DbHelper.realm = syncedRealm
            }
            enabled.enabled = true
        }
    }
}
