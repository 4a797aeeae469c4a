package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.buffer

/**
 * A folder's page follows the data while it is open (moved from SuspendTaskRunner, kind 7): each
 * change of the app's realm reads the page's stats row, map and rows again (FolderPageCollector).
 */
class FolderPageObserver(private val target: FolderSectionCell) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val realm = DbHelper.getRealm()
        // The renamer's VersionSource/VersionMapper/LatestFlow over the realm's versions are
        // realm-kotlin's Realm.asFlow; its BufferedFlow (-2, SUSPEND) is buffer().
        realm.asFlow().buffer().collect(FolderPageCollector(this.target))
        return Unit
    }
}
