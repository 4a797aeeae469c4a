package unnamed

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body run for the activity, chosen by kind. Kind 3 (the collections screen's start):
 * once the database is open, the collections screen shown in the activity fills its list (it
 * finds nothing to show while the database is still opening).
 */
class ActivitySuspendTask(private val activity: MainActivity, completion: Continuation<Any?>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val app = activity.application as GalileoApp
                if (!DbHelper.realmReady) {
                    DbHelper.awaitRealmReady(app)
                    val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as? MyCollectionsFragment
                    screen?.adapter?.filterItems(screen.query)
                }
            }
            else -> error("ActivitySuspendTask kind $kind")
        }
    }
}
