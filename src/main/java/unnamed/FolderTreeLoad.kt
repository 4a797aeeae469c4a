package unnamed

import com.garvobex.galileo.models.ModelFolder
import kotlinx.coroutines.CoroutineScope

/**
 * The folder picker's load (moved from SuspendTaskRunner, kind 16): follows every folder and
 * rebuilds the picker's tree on each change (FolderTreeCollector).
 */
class FolderTreeLoad(private val target: CollectionChooserFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val realm = DbHelper.getRealm()
        // TRUEPREDICATE matches every folder.
        val folders = realm.query(ModelFolder::class, "TRUEPREDICATE").find()
        folders.asFlow().collect(FolderTreeCollector(this.target))
    }
}
