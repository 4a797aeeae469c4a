/*
 * Wraps a stored bookmark record as a list entry, keeping its category and coordinates plus its
 * distance from a given point. Lookups, moves, copies and deletes all go back to the record by
 * uuid in whatever realm is passed in. An item therefore stays usable only while a record with
 * that uuid exists there.
 */
package com.garvobex.galileo.models;

import com.garvobex.GalileoPro.R;

import globus.glmap.MapGeoPoint;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;
import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.types.RealmObject;

import unnamed.ManagedRealms;
import io.realm.kotlin.Realm;
import unnamed.Logger2;
import unnamed.ListItem2;

public final class BookmarkItem extends ListItem2 {
    public int category;
    public double latitude;
    public double longitude;

    public BookmarkItem(final ModelBookmark mb, final MapGeoPoint location) {
        super(mb.getUuid());
        copyFrom(mb);

        // This must run after copyFrom, which fills latitude and longitude. Before that call both
        // are 0, and the distance would be measured to 0,0.
        distance = location.distance(latitude, longitude);
    }

    @Override
    public final int getKind() {
        // Bookmark is kind 0 here, track 1 and folder 2; the sort orders are folder 0, bookmark 1
        // and track 2.
        return 0;
    }

    @Override
    public final int getUntitledTitleRes() {
        return R.string.bookmark_untitled;
    }

    @Override
    public final int getSortOrder() {
        return 1;
    }

    @Override
    public final ModelBookmark findObject(final TypedRealm realm) {
        return ModelBookmark.Companion.findByUUID(uuid, realm);
    }

    @Override
    public final void moveToFolder(final String folderUuid, final MutableRealm realm) {
        ModelBookmark mb = ModelBookmark.Companion.findByUUID(uuid, realm);
        if (mb != null) {
            mb.setFolderUuid(folderUuid);
        }
    }

    @Override
    public final RealmItem copyItem(final Realm fromRealm, final MutableRealm toRealm) {
        ModelBookmark bookmark = findObject(fromRealm);
        if (bookmark != null) {
            TypedRealm bookmarkRealm = (TypedRealm) ManagedRealms.INSTANCE.realmOf(bookmark);
            if (bookmarkRealm != null) {
                // The copy taken from the source realm is inserted into toRealm. With
                // UpdatePolicy.ALL, an object already there with the same primary key is updated
                // rather than rejected.
                RealmObject newBm = ManagedRealms.copyFromRealm(bookmarkRealm, bookmark);
                if (newBm != null) {
                    return (ModelBookmark) toRealm.copyToRealm((RealmObject) newBm, UpdatePolicy.ALL);
                }
            }
            Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
            return null;
        }
        // Reached when fromRealm has no bookmark with this uuid.
        throw new IllegalStateException("Realm object not found");
    }

    @Override
    public final void copyFrom(RealmItem i) {
        super.copyFrom(i);

        // For any other record type these fields stay unchanged, so only the shared part set by
        // super.copyFrom is taken.
        if (i instanceof ModelBookmark) {
            ModelBookmark b = (ModelBookmark) i;
            category = b.getCategory();
            latitude = b.getLatitude();
            longitude = b.getLongitude();
        }
    }

    @Override
    public final void deleteItem(MutableRealm realm) {
        ModelBookmark bookmark = findObject(realm);
        if (bookmark != null) {
            realm.delete(bookmark);
        }
    }

    /**
     * Category and coordinates stay 0 until copyFrom is called.
     */
    public BookmarkItem(String uuid) {
        super(uuid);
    }
}
