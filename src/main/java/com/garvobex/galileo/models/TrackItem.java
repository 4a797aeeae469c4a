/*
 * Wraps a stored track record as a list entry, keeping its color and a route mode derived from the
 * record's extra data. Finding, moving, copying and deleting all resolve the record by uuid in the
 * realm passed in.
 */
package com.garvobex.galileo.models;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.utils.Common;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;
import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.types.RealmObject;

import unnamed.ManagedRealms;
import io.realm.kotlin.Realm;
import unnamed.Logger2;
import unnamed.ListItem2;

public final class TrackItem extends ListItem2 {
    public int color;
    /**
     * 255 stays in place unless copyFrom receives a track record.
     */
    public int routeMode = 255;

    public TrackItem(final ModelTrack mt) {
        super(mt.getUuid());
        copyFrom(mt);
    }

    @Override
    public final int getKind() {
        // Kind 1 here, against 0 for bookmarks and 2 for folders. The track's sort order of 2 is
        // the highest of the three.
        return 1;
    }

    @Override
    public final int getUntitledTitleRes() {
        return R.string.track_untitled;
    }

    @Override
    public final int getSortOrder() {
        return 2;
    }

    @Override
    public final ModelTrack findObject(final TypedRealm realm) {
        return ModelTrack.Companion.findByUUID(uuid, realm);
    }

    @Override
    public final void moveToFolder(final String folderUuid, final MutableRealm realm) {
        ModelTrack mt = ModelTrack.Companion.findByUUID(uuid, realm);
        if (mt != null) {
            mt.setFolderUuid(folderUuid);
        }
    }

    @Override
    public final RealmItem copyItem(Realm fromRealm, MutableRealm toRealm) {
        ModelTrack track = findObject(fromRealm);
        if (track != null) {
            TypedRealm trackRealm = (TypedRealm) ManagedRealms.INSTANCE.realmOf(track);
            if (trackRealm != null) {
                // The detached copy is inserted with UpdatePolicy.ALL, so an existing track with
                // the same primary key in toRealm is updated rather than rejected.
                RealmObject newTrack = ManagedRealms.copyFromRealm(trackRealm, track);
                if (newTrack != null) {
                    return (ModelTrack) toRealm.copyToRealm((RealmObject) newTrack, UpdatePolicy.ALL);
                }
            }
            Logger2.throwIllegalArgument("This object is unmanaged. Only managed objects can be copied.");
            return null;
        }
        // Reached only when fromRealm has no track with this uuid.
        throw new IllegalStateException("Realm object not found");
    }

    @Override
    public final void copyFrom(RealmItem i) {
        super.copyFrom(i);

        if (i instanceof ModelTrack) {
            ModelTrack t = (ModelTrack) i;
            color = t.getColor();
            // Common turns the extra value into a mode; the format of that value is not handled
            // here.
            routeMode = Common.INSTANCE.routeModeFromExtra(t.getExtra());
        }
    }

    @Override
    public final void deleteItem(MutableRealm realm) {
        ModelTrack track = findObject(realm);
        if (track != null) {
            realm.delete(track);
        }
    }
}
