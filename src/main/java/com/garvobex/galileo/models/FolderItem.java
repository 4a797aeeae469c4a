/*
 * Wraps a stored folder record as a list entry and handles folder-wide operations on it. Folders
 * hold bookmarks, tracks and other folders through each child's folderUuid field. Checking for
 * contents, copying and deleting therefore all work by querying those three record types for
 * matching folderUuid values. Moving rewrites only this folder's own parent link, and its children
 * follow because they still point at its unchanged uuid.
 */
package com.garvobex.galileo.models;

import com.garvobex.GalileoPro.R;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;
import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.types.RealmObject;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.JvmClassMappingKt;

import unnamed.DbHelper;
import unnamed.FolderContents;
import unnamed.ManagedRealms;
import io.realm.kotlin.Realm;
import unnamed.Logger2;
import unnamed.ListItem2;

public final class FolderItem extends ListItem2 {
    public long createdAt;
    public long updatedAt;

    public int sortMode;
    /** In the folder picker: false for a folder that can't be picked (one of the moved items or below one). */
    public boolean enabled = true;

    /**
     * Builds an item with no stored record behind it and marks it virtual. The uuid and name are
     * set directly rather than through the super constructor.
     */
    public FolderItem(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        isVirtual = true;
    }

    public FolderItem(final ModelFolder folder) {
        super(folder.getUuid());

        // Only the base class copyFrom runs here, because this class does not override it.
        copyFrom(folder);
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final int getUntitledTitleRes() {
        return R.string.collection_untitled;
    }

    @Override
    public final RealmItem findObject(final TypedRealm realm) {
        return ModelFolder.Companion.findByUUID(uuid, realm);
    }

    @Override
    public final int getSortOrder() {
        // A folder's sort order is 0, against 1 for bookmarks and 2 for tracks.
        return 0;
    }

    @Override
    public final boolean hasContents() {

        // Reads from the shared realm returned by DbHelper, not from one supplied by the caller.
        TypedRealm realm = DbHelper.getRealm();

        // Checks bookmarks, then tracks, then subfolders, and stops at the first direct child
        // found. Only immediate children are queried, so a folder whose only entry is an empty
        // subfolder still counts as having contents.
        Object item = realm.query(
                JvmClassMappingKt.getKotlinClass(ModelBookmark.class), "folderUuid == $0", uuid).first().find();
        if (item == null) {
            item = realm.query(
                    JvmClassMappingKt.getKotlinClass(ModelTrack.class), "folderUuid == $0", uuid).first().find();
            if (item == null) {
                item = realm.query(
                        JvmClassMappingKt.getKotlinClass(ModelFolder.class), "folderUuid == $0", uuid).first().find();
                return item != null;
            }
        }

        return true;
    }

    @Override
    public final void moveToFolder(final String folderUuid, final MutableRealm realm) {
        ModelFolder mf = ModelFolder.Companion.findByUUID(uuid, realm);
        if (mf != null) {
            mf.setFolderUuid(folderUuid);
        }
    }

    @Override
    public final RealmItem copyItem(final Realm fromRealm, final MutableRealm toRealm) {
        ModelFolder folder = ModelFolder.Companion.findByUUID(uuid, fromRealm);
        if (folder != null) {
            TypedRealm folderRealm = (TypedRealm) ManagedRealms.INSTANCE.realmOf(folder);
            if (folderRealm != null) {
                RealmObject folderCopy = ManagedRealms.copyFromRealm(folderRealm, folder);
                if (folderCopy != null) {
                    // The folder itself goes into toRealm first and is the value returned; its
                    // contents follow.
                    ModelFolder newFolder = (ModelFolder) toRealm.copyToRealm((RealmObject) folderCopy, UpdatePolicy.ALL);

                    ArrayList<String> uuids = new ArrayList<>();

                    // FolderContents fills uuids for this folder. The three queries below then
                    // copy each bookmark, track and folder whose folderUuid is in that list, so
                    // every folder whose children should come along must be in it.
                    FolderContents.addFolder_(fromRealm, folder.getUuid(), uuids);


                    Iterator<?> bookmarkIterator = fromRealm.query(
                            JvmClassMappingKt.getKotlinClass(ModelBookmark.class), "folderUuid IN $0", uuids).find().iterator();
                    while (bookmarkIterator.hasNext()) {
                        ModelBookmark mb = (ModelBookmark) bookmarkIterator.next();
                        TypedRealm bookmarkRealm = (TypedRealm) ManagedRealms.INSTANCE.realmOf(mb);
                        if (bookmarkRealm != null) {
                            RealmObject existingBm = ManagedRealms.copyFromRealm(bookmarkRealm, mb);
                            if (existingBm != null) {
                                // UpdatePolicy.ALL lets a child that already exists in toRealm
                                // under the same primary key be overwritten instead of raising a
                                // duplicate error.
                                toRealm.copyToRealm((RealmObject) existingBm, UpdatePolicy.ALL);
                                continue;
                            }
                        }
                        // A child with no realm or no copy ends the copy here. By then the folder
                        // and any earlier children are already in toRealm.
                        Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
                        return null;
                    }

                    Iterator<?> trackIterator = fromRealm.query(
                            JvmClassMappingKt.getKotlinClass(ModelTrack.class), "folderUuid IN $0", uuids).find().iterator();
                    while (trackIterator.hasNext()) {
                        ModelTrack mt = (ModelTrack) trackIterator.next();
                        TypedRealm trackRealm = (TypedRealm) ManagedRealms.INSTANCE.realmOf(mt);
                        if (trackRealm != null) {
                            RealmObject existingTrack = ManagedRealms.copyFromRealm(trackRealm, mt);
                            if (existingTrack != null) {
                                toRealm.copyToRealm((RealmObject) existingTrack, UpdatePolicy.ALL);
                                continue;
                            }
                        }
                        Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
                        return null;
                    }

                    // Subfolder records are copied without recursing; their own children are
                    // copied only if their ids are in uuids.
                    Iterator<?> folderIterator = fromRealm.query(
                            JvmClassMappingKt.getKotlinClass(ModelFolder.class), "folderUuid IN $0", uuids).find().iterator();
                    while (folderIterator.hasNext()) {
                        ModelFolder mf = (ModelFolder) folderIterator.next();
                        TypedRealm subfolderRealm = (TypedRealm) ManagedRealms.INSTANCE.realmOf(mf);
                        if (subfolderRealm != null) {
                            RealmObject existingFolder = ManagedRealms.copyFromRealm(subfolderRealm, mf);
                            if (existingFolder != null) {
                                toRealm.copyToRealm((RealmObject) existingFolder, UpdatePolicy.ALL);
                                continue;
                            }
                        }
                        Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
                        return null;
                    }

                    return newFolder;
                }
            }
            Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
            return null;
        }
        // Thrown when fromRealm holds no folder with this uuid.
        throw new IllegalStateException("Realm object not found");
    }

    @Override
    public final void deleteItem(MutableRealm realm) {
        // Contents are deleted first, so they are removed even when the folder record itself is
        // already gone.
        FolderContents.deleteFolderContent(uuid, realm);

        ModelFolder mf = ModelFolder.Companion.findByUUID(uuid, realm);
        if (mf != null) {
            realm.delete(mf);
        }
    }
}
