package com.garvobex.galileo.models;

import com.garvobex.GalileoPro.R;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;
import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.types.RealmObject;

import java.util.ArrayList;

import unnamed.DbHelper;
import unnamed.RealmObjectUtils;
import unnamed.RealmQueryable;
import unnamed.RealmQueryResults;
import unnamed.GalileoRealm;
import unnamed.RealmResultWrapper;
import unnamed.DrawScope;
import unnamed.ExtraCallback;
import unnamed.Logger2;
import unnamed.MultiTypeHelper;
import unnamed.KClassFactory;
import unnamed.KClassProvider;
import unnamed.BookmarkIterator;
import unnamed.BookmarkList;
import unnamed.ListItem2;

/**
 * List row for a folder. It has kind 2 and sort order 0, so folders come before bookmarks and
 * tracks.
 */
public final class FolderItem extends ListItem2 {
    public long createdAt;
    public long updatedAt;

    public int sortMode;

    /**
     * Virtual folder with no Realm object behind it. The fields are set directly and nothing is
     * copied from the database.
     */
    public FolderItem(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        isVirtual = true;
    }

    public FolderItem(final ModelFolder folder) {
        super(folder.getUuid());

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
        return 0;
    }

    @Override
    public final boolean hasContents() {

        // This uses the app-wide realm, not a caller's realm. Writes that are still pending in an
        // open transaction elsewhere may not be visible here.
        GalileoRealm realm = DbHelper.instance.getRealm();
        RealmQueryable queryable = (RealmQueryable) realm;
        KClassProvider provider = KClassFactory.provider;

        // Checks direct children only, in this order: bookmarks, then tracks, then subfolders. It
        // stops at the first hit, so an empty folder costs three queries.
        RealmResultWrapper item = (RealmResultWrapper) ((RealmQueryResults) queryable.query(
                provider.getKClass(ModelBookmark.class), "folderUuid == $0", uuid)).first();
        if (item.getValue() == null) {
            item = (RealmResultWrapper) ((RealmQueryResults) queryable.query(
                    provider.getKClass(ModelTrack.class), "folderUuid == $0", uuid)).first();
            if (item.getValue() == null) {
                item = (RealmResultWrapper) ((RealmQueryResults) queryable.query(
                        provider.getKClass(ModelFolder.class), "folderUuid == $0", uuid)).first();
                return item.getValue() != null;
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
    public final RealmItem copyItem(final GalileoRealm fromRealm, final MutableRealm toRealm) {
        // Copies the folder and then its contents. uuids is filled by DrawScope.addFolder_
        // starting from this folder. Every bookmark, track and folder whose folderUuid is in that
        // list is copied next.
        ModelFolder folder = ModelFolder.Companion.findByUUID(uuid, fromRealm);
        if (folder != null) {
            TypedRealm folderRealm = (TypedRealm) RealmObjectUtils.getRealm(folder);
            if (folderRealm != null) {
                ExtraCallback folderCopy = folderRealm.copyFromRealm_Qn1smSk_3(folder, -1);
                if (folderCopy != null) {
                    // The folder itself goes in before any content, so children copied later find
                    // their parent already in toRealm.
                    ModelFolder newFolder = (ModelFolder) toRealm.copyToRealm((RealmObject) folderCopy, UpdatePolicy.ALL);

                    ArrayList<String> uuids = new ArrayList<>();

                    DrawScope.addFolder_(fromRealm, folder.getUuid(), uuids);

                    RealmQueryable queryable = (RealmQueryable) fromRealm;

                    BookmarkList bookmarks = (BookmarkList) ((RealmQueryResults) queryable.query(
                            KClassFactory.provider.getKClass(ModelBookmark.class), "folderUuid IN $0", uuids)).find();
                    BookmarkIterator bookmarkIterator = new BookmarkIterator(0, bookmarks);
                    while (bookmarkIterator.hasNext()) {
                        ModelBookmark mb = (ModelBookmark) bookmarkIterator.next();
                        TypedRealm bookmarkRealm = (TypedRealm) RealmObjectUtils.getRealm(mb);
                        if (bookmarkRealm != null) {
                            ExtraCallback existingBm = bookmarkRealm.copyFromRealm_Qn1smSk_3(mb, -1);
                            if (existingBm != null) {
                                // UpdatePolicy.ALL makes re-copying an item that already exists in
                                // toRealm an overwrite, not an error.
                                toRealm.copyToRealm((RealmObject) existingBm, UpdatePolicy.ALL);
                                continue;
                            }
                        }
                        // One failing child ends the copy with null. Objects copied before it,
                        // including newFolder, are already in toRealm unless the caller's
                        // transaction is cancelled.
                        Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
                        return null;
                    }

                    BookmarkList tracks = (BookmarkList) ((RealmQueryResults) queryable.query(
                            KClassFactory.provider.getKClass(ModelTrack.class), "folderUuid IN $0", uuids)).find();
                    BookmarkIterator trackIterator = new BookmarkIterator(0, tracks);
                    while (trackIterator.hasNext()) {
                        ModelTrack mt = (ModelTrack) trackIterator.next();
                        TypedRealm trackRealm = (TypedRealm) RealmObjectUtils.getRealm(mt);
                        if (trackRealm != null) {
                            ExtraCallback existingTrack = trackRealm.copyFromRealm_Qn1smSk_3(mt, -1);
                            if (existingTrack != null) {
                                toRealm.copyToRealm((RealmObject) existingTrack, UpdatePolicy.ALL);
                                continue;
                            }
                        }
                        Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
                        return null;
                    }

                    // Subfolders are copied as plain rows. Their own contents are covered because
                    // their uuids were already collected into uuids.
                    BookmarkList folders = (BookmarkList) ((RealmQueryResults) queryable.query(
                            KClassFactory.provider.getKClass(ModelFolder.class), "folderUuid IN $0", uuids)).find();
                    BookmarkIterator folderIterator = new BookmarkIterator(0, folders);
                    while (folderIterator.hasNext()) {
                        ModelFolder mf = (ModelFolder) folderIterator.next();
                        TypedRealm subfolderRealm = (TypedRealm) RealmObjectUtils.getRealm(mf);
                        if (subfolderRealm != null) {
                            ExtraCallback existingFolder = subfolderRealm.copyFromRealm_Qn1smSk_3(mf, -1);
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
        MultiTypeHelper.fail("Realm object not found");
        return null;
    }

    @Override
    public final void deleteItem(MutableRealm realm) {
        // Content is deleted first and keyed only by uuid. It is therefore removed even when the
        // folder row itself is already gone.
        DrawScope.deleteFolderContent(uuid, realm);

        ModelFolder mf = ModelFolder.Companion.findByUUID(uuid, realm);
        if (mf != null) {
            realm.delete(mf);
        }
    }
}
