/*
 * Opens the app's default Realm at schema version 3, upgrading older stores step by step, and
 * wraps the queries, writes and deletes for folders, bookmarks and tracks. Synchronous writes run
 * on the held Realm, and async writes run in background transactions whose callbacks end in an
 * onFinish runnable. Registered DBChangesListener instances hear about created or changed objects
 * after a commit, and about objects to be deleted before the delete. Deleting a folder or track
 * first stops GPS recording if it targets a deleted track. Three comparators order RealmItem lists
 * by name, by date or by distance, with name breaking ties.
 */
package com.garvobex.galileo.database;

import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.GPSTracker;
import com.crashlytics.android.Crashlytics;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class DBHelper {

    /**
     * Returns a random (type 4) UUID in its 36-character string form.
     */
    public static String createNewUuid() {
        return UUID.randomUUID().toString();
    }
    /**
     * Null until the first addChangeListener call, which is why every notifier checks for null
     * before looping.
     */
    private ArrayList<DBChangesListener> listeners;
    private GalileoApp app;
    /**
     * Default instance opened in the constructor; a Realm instance belongs to the thread that
     * opened it, so the synchronous methods here must run on that thread.
     */
    private Realm realm;

    public DBHelper(final GalileoApp app_) {
        super();

        app = app_;

        // Realm must be initialised before a configuration can be built or an instance opened.
        Realm.init(app);
        // A stored database with a lower schema version is passed to Migration on open, which must
        // therefore bring it up to 3.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
        // Must come after setDefaultConfiguration, since the default instance is opened with that
        // configuration.
        realm = Realm.getDefaultInstance();

        Crashlytics.log(Log.INFO, "Galileo_event", "DBHelper (Setting realm configuration)");
    }

    /**
     * Steps are chained by incrementing oldVersion, so a version 0 store runs the 0→1, 1→2 and 2→3
     * blocks in that order within one call.
     */
    private static class Migration implements RealmMigration {

        @Override
        public void migrate(final DynamicRealm realm, long oldVersion, final long newVersion) {
            RealmSchema schema = realm.getSchema();

            if (oldVersion == 0) {
                // Version 0 to 1
                RealmObjectSchema modelTrackSchema = schema.create("ModelTrack")
                        .addField("uuid", String.class)
                        .addField("folderUuid", String.class)
                        .addField("name", String.class)
                        .addField("description", String.class)
                        .addField("date", long.class)
                        .addField("visible", boolean.class)
                        .addField("color", int.class)
                        .addField("data", byte[].class)
                        .addField("stats", byte[].class)
                        .addPrimaryKey("uuid");

                // Expects ModelFolder to already exist in the version 0 schema, and links it to
                // the new track table as the "tracks" list.
                schema.get("ModelFolder").addRealmListField("tracks", modelTrackSchema);
                // Moving to 1 lets the next block upgrade the same store further in this call.
                oldVersion++;
            }

            if (oldVersion == 1) {
                // Version 1 to 2
                RealmObjectSchema modelFolderSchema = schema.get("ModelFolder");
                // renameField keeps existing values under the new name; the added shareURL column
                // starts at its default for existing rows.
                modelFolderSchema.renameField("description", "descr");
                modelFolderSchema.addField("shareURL", String.class);

                RealmObjectSchema modelBookmarkSchema = schema.get("ModelBookmark");
                modelBookmarkSchema.renameField("description", "descr");
                modelBookmarkSchema.addField("shareURL", String.class);

                RealmObjectSchema modelTrackSchema = schema.get("ModelTrack");
                modelTrackSchema.renameField("description", "descr");
                modelTrackSchema.addField("shareURL", String.class);

                oldVersion++;
            }

            // Last step, so oldVersion is not incremented afterwards.
            if (oldVersion == 2) {
                // Version 2 to 3: track colors are converted from ARGB to ABGR
                RealmResults<DynamicRealmObject> results = realm.where("ModelTrack").findAll();
                if (results.size() != 0) {
                    for (final DynamicRealmObject obj: results) {
                        int color = obj.getInt("color");

                        // Stored colors equal to 1 or 2 are written back as they are; every other
                        // value is passed through Common.ARGBtoABGR.
                        if ((color == 1) || (color == 2)) {
                            // unchanged
                        } else {
                            color = Common.ARGBtoABGR(color);
                        }

                        obj.setInt("color", color);
                    }
                }
            }

            Crashlytics.log(Log.INFO, "Galileo_event", "DBHelper.Migration.migrate");
        }
    }

    /**
     * Null or empty lists are dropped, so listeners only ever receive a non-empty list of created
     * objects.
     */
    private void notifyNewObjects(List objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }

        if (listeners != null) {
            for (DBChangesListener listener : listeners) {
                listener.onObjectsCreated(objects);
            }
        }
    }

    /**
     * Same empty-list guard as notifyNewObjects, but public so callers outside this class can
     * report changes.
     */
    public void notifyChangedObjects(List objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }

        if (listeners != null) {
            for (DBChangesListener listener : listeners) {
                listener.onObjectsChanged(objects);
            }
        }
    }

    /**
     * No empty check; every caller in this class passes a non-empty list (a singleton, or a folder
     * list that always holds the folder).
     */
    private void notifyWillDeleteObjects(List objects) {
        if (listeners != null) {
            for (DBChangesListener listener : listeners) {
                listener.onObjectsWillDelete(objects);
            }
        }
    }

    /**
     * Duplicates are found with contains (equals), so a listener registered twice is still
     * notified only once.
     */
    public void addChangeListener(DBChangesListener changesListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(changesListener)) {
            listeners.add(changesListener);
        }
    }

    /**
     * Removing a listener that was never added, or before any was added, changes nothing.
     */
    public void removeChangeListener(DBChangesListener changesListener) {
        if (listeners != null) {
            listeners.remove(changesListener);
        }
    }

    /**
     * Returns live results bound to the held Realm's thread.
     */
    public RealmResults<ModelFolder> getAllFolders() {
        return realm.where(ModelFolder.class).findAll();
    }

    public RealmResults<ModelBookmark> getAllBookmarks() {
        return realm.where(ModelBookmark.class).findAll();
    }

    public RealmResults<ModelTrack> getAllTracks() {
        return realm.where(ModelTrack.class).findAll();
    }

    public RealmResults<ModelBookmark> getVisibleBookmarks() {
        return realm.where(ModelBookmark.class).equalTo("visible", true).findAll();
    }

    public RealmResults<ModelTrack> getVisibleTracks() {
        return realm.where(ModelTrack.class).equalTo("visible", true).findAll();
    }

    /**
     * A null uuid returns null without querying; an unknown uuid also yields null from findFirst.
     */
    public ModelFolder getFolder(String uuid) {
        if (uuid != null) {
            return realm.where(ModelFolder.class).equalTo("uuid", uuid).findFirst();
        }
        return null;
    }

    public ModelBookmark getBookmark(String uuid) {
        if (uuid != null) {
            return realm.where(ModelBookmark.class).equalTo("uuid", uuid).findFirst();
        }
        return null;
    }

    public ModelTrack getTrack(String uuid) {
        if (uuid != null) {
            return realm.where(ModelTrack.class).equalTo("uuid", uuid).findFirst();
        }
        return null;
    }

    public Realm getRealm() {
        return realm;
    }

    //
    // Runs the task in a transaction on the current thread and notifies listeners about the changed objects
    //
    public void modifyObjects(final DBObjectsTask r) {

        // Listeners are notified only after the commit, so they see the committed state.
        realm.beginTransaction();
        // Whatever list the task returns is what listeners receive; null or empty means no
        // notification.
        final List changes = r.run(realm);
        realm.commitTransaction();
        notifyChangedObjects(changes);
    }

    //
    // Runs the task in a transaction on the current thread and notifies listeners about the new objects
    //
    public void createObjects(final DBObjectsTask r) {

        realm.beginTransaction();
        final List news = r.run(realm);
        realm.commitTransaction();

        notifyNewObjects(news);
    }

    //
    // Runs the task in a background transaction; created objects are copied out of the background Realm
    //
    public void createObjectAsync(final DBObjectsTask r, final Runnable onFinish) {
        // One object serves as the transaction body and as both callbacks, so results from execute
        // are still there in onSuccess.
        ObjectCreateTransaction transaction = new ObjectCreateTransaction(r, onFinish);
        // execute runs on a background thread with its own Realm; the success and error callbacks
        // come back on the calling thread.
        realm.executeTransactionAsync(transaction, transaction, transaction);
    }

    //
    // This function:
    //
    //  - stops track recording if a track in the folder is recording now
    //  - collects the objects that will be deleted: all bookmarks, tracks in folder and folder
    //  - sends this list to "onObjectsWillDelete"
    //  - deletes the objects:
    //      - if onFinish is null: in the current thread
    //      - otherwise: in a background transaction, calling onFinish when it is done
    //
    public void deleteFolder(final ModelFolder folder, final Runnable onFinish) {
        // folder must be a valid managed object on this thread; its uuid is read now so the async
        // path can find it again by key.
        String folderUuid = folder.getUuid();

        // Clears the default-folder setting when it points at the folder being deleted.
        if (folderUuid.equals(AppSettings.getDefaultFolderUUID())) {
            AppSettings.setDefaultFolderUUID(null);
        }

        RealmList<ModelTrack> tracks = folder.getTracks();

        GPSTracker gpsTracker = app.getGpsTracker();

        String recTrackUUID = gpsTracker.getCurrentTrackUUID();
        if (recTrackUUID != null) {
            for (ModelTrack t : tracks) {
                // Stops recording before the track is deleted, so the tracker is not left writing
                // to a removed track.
                if (t.getUuid().equals(gpsTracker.getCurrentTrackUUID())) {
                    gpsTracker.stopRecordingTrack();
                    break;
                }
            }
        }

        // Collected while the objects are still valid: bookmarks, then tracks, then the folder
        // itself, so listeners can read them before they go.
        List<Object> deletedObjects = new ArrayList<>();
        deletedObjects.addAll(folder.getBookmarks());
        deletedObjects.addAll(tracks);
        deletedObjects.add(folder);
        notifyWillDeleteObjects(deletedObjects);

        // The async path passes only the uuid, because this thread's managed folder cannot be used
        // in the background Realm.
        if (onFinish != null) {
            ObjectDeleteTransaction transaction = new ObjectDeleteTransaction(folderUuid, onFinish);
            realm.executeTransactionAsync(transaction, transaction, transaction);
        } else {
            realm.beginTransaction();
            // Children are deleted before the folder, whose lists would be unreachable once it is
            // removed.
            folder.getBookmarks().deleteAllFromRealm();
            folder.getTracks().deleteAllFromRealm();
            folder.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    //
    // Deleting of bookmark in current thread
    //
    public void deleteBookmark(final ModelBookmark o) {
        // An object that was already deleted or otherwise invalid is skipped without any
        // notification.
        if (!o.isValid()) {
            return;
        }

        List<Object> deletedObjects = Collections.singletonList((Object)o);
        notifyWillDeleteObjects(deletedObjects);

        realm.beginTransaction();
        // The owning folder is found through the bookmark's folderUuid; the bookmark is unlinked
        // from its list before it is deleted.
        ModelFolder folder = realm.where(ModelFolder.class).equalTo("uuid", o.getFolderUuid()).findFirst();
        folder.getBookmarks().remove(o);
        o.deleteFromRealm();
        realm.commitTransaction();

        // The folder is reported as changed because its bookmark list just shrank.
        notifyChangedObjects(Collections.singletonList(folder));
    }

    //
    // If track is recording, stop recording before deleting
    //
    public void deleteTrack(final ModelTrack o) {
        if (!o.isValid()) {
            return;
        }

        GPSTracker gpsTracker = app.getGpsTracker();

        // equals with a null current uuid is false, so nothing is stopped when no track is
        // recording.
        if (o.getUuid().equals(gpsTracker.getCurrentTrackUUID())) {
            gpsTracker.stopRecordingTrack();
        }

        List<Object> deletedObjects = Collections.singletonList((Object)o);
        notifyWillDeleteObjects(deletedObjects);

        realm.beginTransaction();
        ModelFolder folder = realm.where(ModelFolder.class).equalTo("uuid", o.getFolderUuid()).findFirst();
        folder.getTracks().remove(o);
        o.deleteFromRealm();
        realm.commitTransaction();

        notifyChangedObjects(Collections.singletonList(folder));
    }

    //
    // Moves a bookmark or track from its current folder into newFolder
    //
    public void changeFolder(final RealmItem o, final ModelFolder newFolder) {
        // Moving an item into the folder it is already in does nothing and notifies no one.
        final String newFolderUuid = newFolder.getUuid();
        if (newFolderUuid.equals(o.getFolderUuid())) {
            return;
        }

        DBObjectsTask r = new DBObjectsTask() {
            @Override
            public List run(Realm realm) {
                // The old folder is looked up through the item's folderUuid before setFolderUuid
                // overwrites it below.
                ModelFolder oldFolder = getFolder(o.getFolderUuid());

                if (o instanceof ModelBookmark) {
                    ModelBookmark bookmark = (ModelBookmark) o;

                    oldFolder.getBookmarks().remove(bookmark);
                    newFolder.getBookmarks().add(bookmark);
                    bookmark.setFolderUuid(newFolderUuid);
                }
                else if (o instanceof ModelTrack) {
                    ModelTrack track = (ModelTrack) o;

                    oldFolder.getTracks().remove(track);
                    newFolder.getTracks().add(track);
                    track.setFolderUuid(newFolder.getUuid());
                }

                // All three objects are returned so modifyObjects reports each of them as changed.
                return Arrays.asList(oldFolder, newFolder, o);
            }
        };
        modifyObjects(r);
    }

    /**
     * Items with a null or empty name sort after named ones; named items compare
     * case-insensitively, e.g. "b", "", "A" sorts to "A", "b", "".
     */
    public static class AlphabetComparator implements Comparator<RealmItem> {
        @Override
        public int compare(RealmItem o1, RealmItem o2) {
            String s1 = o1.getName();
            String s2 = o2.getName();
            if (s1 == null || s1.length() == 0) {
                if (s2 == null || s2.length() == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
            if (s2 == null || s2.length() == 0) {
                return -1;
            } else {
                return s1.compareToIgnoreCase(s2);
            }
        }
    }

    public static class TimestampComparator extends AlphabetComparator {
        @Override
        public int compare(RealmItem o1, RealmItem o2) {
            // Newest first: sortDate 200 against 100 gives res = 100 > 0 and returns -1, putting
            // 200 ahead; equal dates fall back to name order.
            long s1 = o1.getSortDate();
            long s2 = o2.getSortDate();
            double res = s1 - s2;
            if (res == 0) {
                return super.compare(o1, o2);
            } else {
                if (res > 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    public static class NearestComparator extends AlphabetComparator {
        @Override
        public int compare(RealmItem o1, RealmItem o2) {
            // Nearest first: distance 5.0 against 2.0 gives res = 3.0 > 0 and returns 1, putting
            // 2.0 ahead; equal distances fall back to name order.
            double s1 = o1.getSortDistance();
            double s2 = o2.getSortDistance();
            double res = s1 - s2;
            if (res == 0) {
                return super.compare(o1, o2);
            } else {
                if (res > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Filled in execute on the background thread and read in onSuccess on the calling thread.
     */
    private class ObjectCreateTransaction implements Realm.Transaction, Realm.Transaction.OnSuccess,
            Realm.Transaction.OnError {
        DBObjectsTask task;
        Runnable onFinish;
        List results;

        ObjectCreateTransaction(DBObjectsTask task, Runnable onFinish) {
            this.task = task;
            this.onFinish = onFinish;
        }

        @Override
        public void execute(Realm r) {
            results = new ArrayList<>();

            List news = task.run(r);
            // copyFromRealm makes unmanaged copies usable after the background Realm is gone;
            // objects that are not a folder, bookmark or track are left out of results.
            for (Object o : news) {
                if (o instanceof ModelFolder) {
                    results.add(r.copyFromRealm((ModelFolder) o));
                } else if (o instanceof ModelBookmark) {
                    results.add(r.copyFromRealm((ModelBookmark) o));
                } else if (o instanceof ModelTrack) {
                    ModelTrack n = (ModelTrack) o;

                    ModelTrack t = r.copyFromRealm(n);
                    // displayData is moved by hand from the managed track to its copy and then
                    // cleared on the managed one.
                    t.displayData = n.displayData;
                    n.displayData = null;
                    results.add(t);
                }
            }
        }

        @Override
        public void onSuccess() {
            if (results != null && results.size() != 0) {
                notifyNewObjects(results);
            }
            // onFinish must be non-null, since both callbacks run it without a check.
            onFinish.run();
        }

        @Override
        public void onError(Throwable error) {
            // On failure no listener is told about new objects, but onFinish still runs.
            Crashlytics.log(Log.INFO, "Galileo_event", "DBHelper.ObjectCreateTransaction.onError: (throwable) " + error.toString());
            onFinish.run();
        }
    }

    private class ObjectDeleteTransaction implements Realm.Transaction, Realm.Transaction.OnSuccess,
            Realm.Transaction.OnError {
        String folderUUID;
        Runnable onFinish;

        ObjectDeleteTransaction(String folderUUID, Runnable onFinish) {
            this.folderUUID = folderUUID;
            this.onFinish = onFinish;
        }

        @Override
        public void execute(Realm realm) {
            // If the folder is already gone nothing is deleted and the transaction still succeeds.
            ModelFolder f = realm.where(ModelFolder.class).equalTo("uuid", folderUUID).findFirst();
            if (f != null) {
                f.getBookmarks().deleteAllFromRealm();
                f.getTracks().deleteAllFromRealm();
                f.deleteFromRealm();
            }
        }

        @Override
        public void onSuccess() {
            // Listeners are not notified here; deleteFolder already sent onObjectsWillDelete
            // before starting.
            onFinish.run();
        }

        @Override
        public void onError(Throwable error) {
            Crashlytics.log(Log.INFO, "Galileo_event", "DBHelper.ObjectDeleteTransaction.onError: (throwable) " + error.toString());
            onFinish.run();
        }
    }
}
