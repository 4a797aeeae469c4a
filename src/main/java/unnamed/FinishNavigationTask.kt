package unnamed

import android.content.Context
import com.garvobex.galileo.GalileoApp
import kotlinx.coroutines.CoroutineScope

/**
 * The car's close-navigation with online routing (AndroidAutoScreen.refreshRouting; SuspendTaskRunner's
 * case 0, moved here): the navigation ends, and a recorded trip is saved, once the database is open.
 */
class FinishNavigationTask(private val target: Any?) : suspend (CoroutineScope) -> Any? {
	override suspend fun invoke(scope: CoroutineScope): Any? {
		val context: Context = (this.target as AndroidAutoScreen).carContext
		val app: DbHelper = DbHelper.instance
		val appGalileoApp: GalileoApp = context.applicationContext as GalileoApp
		app.awaitRealmReady(appGalileoApp)
		(context.applicationContext as GalileoApp).locationService().finishNavigation()
		return Unit
	}
}
