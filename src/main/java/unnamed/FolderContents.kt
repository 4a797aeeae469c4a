package unnamed

import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.ext.query

/**
 * The subtree of a folder: the uuids of the folders in it, and deleting what it holds.
 */
object FolderContents {
    /** Adds folderUuid and the uuid of every folder nested under it to uuids. */
    @JvmStatic
    fun addFolder_(realm: TypedRealm, folderUuid: String, uuids: MutableList<String>) {
        uuids.add(folderUuid)
        for (child in realm.query<ModelFolder>("folderUuid == $0", folderUuid).find()) {
            addFolder_(realm, child.uuid, uuids)
        }
    }

    /**
     * Removes everything under folderUuid, recursing through subfolders, but not the folder row
     * itself.
     */
    @JvmStatic
    fun deleteFolderContent(folderUuid: String, realm: MutableRealm) {
        realm.delete(realm.query<ModelBookmark>("folderUuid == $0", folderUuid).find())
        realm.delete(realm.query<ModelTrack>("folderUuid == $0", folderUuid).find())
        val folders = realm.query<ModelFolder>("folderUuid == $0", folderUuid).find()
        // Recurse while the subfolder rows still exist, since their uuids are read here.
        for (child in folders) {
            deleteFolderContent(child.uuid, realm)
        }
        realm.delete(folders)
    }
}
