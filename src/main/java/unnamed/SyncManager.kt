package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Turns the collections' sync on and off (GalileoApp.syncManager). On (MainActivityAction 6): a
 * new attempt (DbHelper.attemptCounter, valid while its initial sync is pending) signs the
 * account's session token in to the sync service behind a progress dialog on the shown
 * MainActivity (jwtLoginCoroutine); SyncEnableCoroutine ends it, refused or synced. Off: a running
 * attempt is dropped, the settings record it and the local data opens again. The sync service is
 * the stand-in in stubs/io/realm/kotlin/mongodb.
 */
class SyncManager(private val app: GalileoApp) : Application.ActivityLifecycleCallbacks {
    private var activity: WeakReference<MainActivity>? = null

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            synchronized(DbHelper.syncLock) { DbHelper.attemptCounter.incrementAndGet() }
            if (AppSettings.INSTANCE.syncEnabled && AppSettings.INSTANCE.updateSync("", false, true)) {
                app.appScope.launch { DbHelper.initializeRealm(app) }
            }
            return
        }
        val activity = activity?.get() ?: return
        if (DbHelper.syncJob?.isActive == true) {
            return
        }
        val attempt = synchronized(DbHelper.syncLock) {
            AppSettings.INSTANCE.realmInitialSyncPending = true
            DbHelper.attemptCounter.incrementAndGet()
        }
        val dialog = activity.showProgressDialog(null)
        DbHelper.syncJob = app.appScope.launch(Dispatchers.IO) {
            jwtLoginCoroutine(AppSettings.INSTANCE.realmToken, activity, AppConfig(attempt), dialog)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            this.activity = WeakReference(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
