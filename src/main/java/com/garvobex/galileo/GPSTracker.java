/*
 * Binds to LocationService through a pair of Messengers, passes each location fix to the
 * registered listeners, and appends accepted fixes to the track being recorded. Adding a user
 * binds the service. Removing the last user unbinds it, unless a track modification is still open.
 * Recording starts when the service is launched with a cache file path. Message 5 then opens a
 * native track modification through Common when arg1 is nonzero; when arg1 is zero it copies the
 * file into the Realm track and deletes the file. Message 4 delivers fixes, which are filtered and
 * may add a point. All state lives in plain fields with no locking.
 */
package com.garvobex.galileo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.Utils;
import com.selnerex.GLMapTrackData;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GPSTracker implements ServiceConnection {
    /**
     * True from onServiceConnected until stopLocationUpdates or a disconnect; it stops a second
     * bind and an unbind while not bound.
     */
    private boolean isBound;
    /**
     * sender carries requests to the service; reader is set as replyTo on every outgoing message
     * so replies reach IncomingHandler.
     */
    private Messenger sender;
    private Messenger reader;
    private List<GPSUser> users;
    private GalileoApp app;

    private TrackStats currentTrackStats;
    /**
     * Native handle returned by Common.startTrackModification; 0 means no modification is open,
     * and each use checks for 0 first.
     */
    private long trackModifier;
    private ModelTrack curTrack;
    /**
     * Last fix accepted into the track. It is reset to null when a track starts, so the first fix
     * skips the distance and time checks.
     */
    private Location prevTrackLocation;

    private GLMapTrackData currentTrackData;

    private String currentTrackUUID;
    private Location location;

    /**
     * Returning false from didUpdateToLocation unregisters the user inside setLocation; addUser
     * ignores the result of its first call.
     */
    public interface GPSUser {
        boolean didUpdateToLocation(Location location);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        isBound = true;
        sender = new Messenger(service);
        reader = new Messenger(new IncomingHandler(this));

        // Message 1 is sent as soon as the connection exists, and sendMessage attaches reader for
        // the replies.
        sendMessage(Message.obtain(null, 1));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        isBound = false;
    }

    private static class IncomingHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep the tracker alive; once it is collected,
         * incoming messages are dropped.
         */
        WeakReference<GPSTracker> tracker;

        IncomingHandler(GPSTracker theTracker) {
            tracker = new WeakReference<>(theTracker);
        }

        @Override
        public void handleMessage(Message msg) {
            final GPSTracker tracker = this.tracker.get();
            if (tracker == null)
                return;

            Bundle data = msg.getData();
            switch (msg.what) {
                case 4:
                    // Message 4 carries the fix in obj and any point bytes in the data bundle.
                    if (msg.obj != null && msg.obj instanceof Location) {
                        tracker.setLocation((Location) msg.obj, data);
                    }
                    break;
                case 5: {
                    final String path = data.getString("track_path");

                    if (path != null) {
                        final File f = new File(path);
                        // The UUID comes from the file name, e.g. "abc.new_track" gives "abc",
                        // matching the name built in startRecordingTrack.
                        tracker.currentTrackUUID = f.getName().replace(".new_track", "");
                    } else
                        tracker.currentTrackUUID = null;

                    // If no track matches the UUID, the tracking fields stay untouched but the
                    // recording flag is still set.
                    if (msg.arg1 != 0) {
                        ModelTrack track = tracker.app.getDbHelper().getTrack(tracker.currentTrackUUID);
                        if (track != null) {
                            tracker.curTrack = track;
                            tracker.prevTrackLocation = null;
                            tracker.currentTrackStats = new TrackStats();
                            // The modification must be opened before stats are read and before the
                            // null point is added; that first addTrackPoint supplies
                            // currentTrackData for drawing.
                            tracker.trackModifier = Common.startTrackModification(path, track.getColor());
                            Common.updateTrackStats(tracker.trackModifier, tracker.currentTrackStats);

                            tracker.currentTrackData = Common.addTrackPoint(tracker.trackModifier, null);
                            tracker.app.getDbHelper().notifyChangedObjects(Collections.<RealmObject>singletonList(tracker.curTrack));
                        }

                        AppSettings.setTrackRecordingEnabled(true);
                    } else {
                        // The file is read into the Realm track here, before the modification is
                        // closed and before the file is deleted below.
                        tracker.app.getDbHelper().modifyObjects(new DBObjectsTask() {
                            @Override
                            public List run(Realm realm) {
                                List changedObjects = null;
                                ModelTrack track = realm.where(ModelTrack.class).equalTo("uuid", tracker.currentTrackUUID).findFirst();
                                // With no matching track, changedObjects stays null.
                                if (track != null) {
                                    Common.updateTrackDataFromFile(track, path);
                                    changedObjects = Collections.<RealmObject>singletonList(track);
                                }

                                return changedObjects;
                            }
                        });

                        if (tracker.trackModifier != 0) {
                            Common.stopTrackModification(tracker.trackModifier);
                            tracker.trackModifier = 0;
                        }

                        if (path != null) {
                            File f = new File(path);
                            f.delete();
                        }

                        tracker.currentTrackUUID = null;
                        tracker.currentTrackStats = null;
                        tracker.currentTrackData = null;

                        AppSettings.setTrackRecordingEnabled(false);

                        // The binding is kept while listeners remain; curTrack is not cleared on
                        // this path.
                        if (tracker.users.isEmpty())
                            tracker.stopLocationUpdates();
                    }
                } break;
            }
        }
    }

    GPSTracker(GalileoApp app) {
        this.app = app;
        // Holds listeners in registration order; addUser rejects duplicates.
        users = new ArrayList<>();
    }

    private void startLocationUpdates() {
        if (!isBound) {
            app.bindService(new Intent(app, LocationService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    private void stopLocationUpdates() {
        if (isBound) {
            // Message 2 must go out before sender is cleared, because sendMessage drops messages
            // once sender is null.
            sendMessage(Message.obtain(null, 2));
            sender = null;
            isBound = false;
            app.unbindService(this);
        }
    }

    /**
     * Messages are dropped when not connected, and a RemoteException is swallowed, so callers get
     * no failure signal.
     */
    private void sendMessage(Message msg) {
        if (sender == null)
            return;
        try {
            msg.replyTo = reader;
            sender.send(msg);
        } catch (RemoteException e) {
        }
    }

    public void updateCurrentTrackColor(int newColor) {
        if (trackModifier != 0) {
            // setTrackColor returns fresh track data that replaces the cached copy; nothing
            // happens without an open modification.
            currentTrackData = Common.setTrackColor(trackModifier, newColor);
        }
    }


    /**
     * With a track, the service is started with the cache path "<uuid>.new_track"; if the cache
     * dir is null, nothing happens. Without one, a track is created in the default folder
     * (creating the folder if missing) and this method is called again with it.
     */
    public void startRecordingTrack(final ModelTrack trackToContinue) {
        if (trackToContinue != null) {
            final File dir = Utils.getCacheDir(app);
            if (dir != null) {
                File file = new File(dir, String.format("%s.new_track", trackToContinue.getUuid()));

                Intent mIntent = new Intent(app, LocationService.class);
                mIntent.putExtra("track_path", file.toString());
                app.startService(mIntent);
            }
        } else {
            app.getDbHelper().createObjects(new DBObjectsTask() {
                @Override
                public List run(Realm realm) {
                    ModelFolder folder = realm.where(ModelFolder.class).equalTo("uuid", AppSettings.getDefaultFolderUUID()).findFirst();
                    ArrayList objects = new ArrayList();
                    if (folder == null) {
                        folder = ModelFolder.Create(realm, true);
                        objects.add(folder);
                    }
                    ModelTrack aTrack = ModelTrack.Create(realm, folder);
                    startRecordingTrack(aTrack);
                    objects.add(aTrack);
                    return objects;
                }
            });
        }
    }

    public void stopRecordingTrack() {
        // Closing the modification and clearing curTrack stops setLocation from adding points;
        // currentTrackUUID, stats and data are cleared only by the message 5 stop path.
        if (trackModifier != 0) {
            Common.stopTrackModification(trackModifier);
            trackModifier = 0;
        }
        curTrack = null;
        sendMessage(Message.obtain(null, 3));
    }

    public void locationPermissionsChanged() {
        sendMessage(Message.obtain(null, 6));
    }

    public GLMapTrackData getCurrentTrackData() {
        return currentTrackData;
    }

    public String getCurrentTrackUUID() {
        return currentTrackUUID;
    }

    public TrackStats getCurrentTrackStats() {
        // Stats are refreshed from the open modification on each read; otherwise the last values
        // are returned, or null after the stop path.
        if (trackModifier != 0 && currentTrackStats != null) {
            Common.updateTrackStats(trackModifier, currentTrackStats);
        }
        return currentTrackStats;
    }

    public Location getLastLocation() {
        return location;
    }

    private void setLocation(Location location, Bundle data) {
        // lastFix is the previous fix of any kind, used for the accuracy comparison, while
        // prevTrackLocation holds only accepted fixes.
        Location lastFix = this.location;
        this.location = location;

        // Listeners hear every fix before track filtering; removing through the iterator lets them
        // unregister during the loop without a ConcurrentModificationException.
        Iterator<GPSUser> it = users.iterator();

        while (it.hasNext()) {
            GPSUser user = it.next();
            if (!user.didUpdateToLocation(location)) {
                it.remove();
            }
        }

        boolean needToStop = false;
        // Example: with a 20 m distance threshold and the last accepted fix 12 m away, the fix is
        // skipped; accuracy 30 after a previous 10 is also skipped, since 30 > 2 × 10.
        if (curTrack != null) {
            // isValid is false once the Realm object is deleted; stopping waits until after the
            // checks.
            if (!curTrack.isValid()) {
                needToStop = true;
            } else if (!location.hasAccuracy() // skip location if no accuracy
                    || (lastFix != null && location.getAccuracy() > 2 * lastFix.getAccuracy()) // skip location if worst accuracy than previous location
                    || ((int) AppSettings.getAccuracyThreshold() > 0 && location.getAccuracy() > (int) AppSettings.getAccuracyThreshold())
                    || ((int) AppSettings.getDistanceThreshold() > 0 && prevTrackLocation != null && prevTrackLocation.distanceTo(location) < (int) AppSettings.getDistanceThreshold())
                    || (prevTrackLocation != null && location.getTime() - prevTrackLocation.getTime() <= 0)
                    ) {
            } else {
                // Only accepted fixes become the distance and time reference; accuracy is
                // compared with the previous fix.
                prevTrackLocation = location;

                if (trackModifier != 0) {
                    // Without a bundle no point is added, though prevTrackLocation has already
                    // moved to this fix.
                    if (data != null) {
                        currentTrackData = Common.addTrackPoint(trackModifier, data.getByteArray("point_data"));
                        app.getDbHelper().notifyChangedObjects(Collections.<RealmObject>singletonList(curTrack));
                    }
                }
            }
        }

        if (needToStop) {
            stopRecordingTrack();
        }
    }

    public void addUser(GPSUser anUser) {
        // indexOf compares with equals, so a second add of an equal user does nothing; a new user
        // gets the last known fix at once.
        if (users.indexOf(anUser) < 0) {
            users.add(anUser);
            if (location != null)
                anUser.didUpdateToLocation(location);
            startLocationUpdates();
        }
    }

    public void removeUser(GPSUser anUser) {
        if (users.remove(anUser)) {
            // The binding stays while a track modification is open, so recording continues with no
            // listeners.
            if (users.size() == 0 && trackModifier == 0)
                stopLocationUpdates();
        }
    }
}
