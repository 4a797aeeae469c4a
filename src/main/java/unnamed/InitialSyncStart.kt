package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garvobex.galileo.GalileoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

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
