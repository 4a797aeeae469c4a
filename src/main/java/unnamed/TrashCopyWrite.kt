package unnamed

import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelDeletedAt
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * The trash's copies of the items about to be deleted (DispatchLambda kind 21, in no file): each
 * stored item but the track being recorded goes into the deleted-data database with the
 * ModelDeletedAt that lists it there.
 */
class TrashCopyWrite(
    private val items: Collection<*>,
    private val currentTrackId: String?,
    private val from: Realm,
) : (MutableRealm) -> Unit {
    override fun invoke(trash: MutableRealm) {
        for (item in items) {
            item as ListItem2
            if (item.uuid != currentTrackId && item.findObject(from) != null) {
                item.copyItem(from, trash)
                // ModelDeletedAt's types: 0 folder, 1 bookmark, 2 track.
                val type = if (item is FolderItem) 0 else if (item is BookmarkItem) 1 else 2
                trash.copyToRealm(ModelDeletedAt(item.uuid, type, item.folderUuid), UpdatePolicy.ALL)
            }
        }
    }
}
