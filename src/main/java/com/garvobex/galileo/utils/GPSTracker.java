/*
 * Links the app to LocationService through a bound pair of Messengers. addUser binds the service,
 * onServiceConnected sends the connect code, and IncomingHandler receives location updates (code
 * 4) and recording state (code 5). Each fix shifts a two-slot window of fixes and goes to every
 * GPSUser. It is then filtered and appended to the open track through a native modifier handle,
 * and it feeds Kalman filters for speed and altitude. Recording begins with a temporary file path
 * given to the service; on stop, the file is merged into the stored track and deleted.
 */
package com.garvobex.galileo.utils;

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
import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.services.LocationService;
import com.selnerex.GLMapTrackData;

import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GPSTracker implements ServiceConnection {

    private static final String DEBUG_TAG = "GPSTracker";

    /**
     * A listener for new fixes; returning false from didUpdateToLocation unregisters it.
     */
    public interface GPSUser {
        boolean didUpdateToLocation(Location location);
    }

    private GalileoApp app;

    /**
     * Set when the service connects and cleared on disconnect or in stopLocationUpdates; it keeps
     * startLocationUpdates from binding twice.
     */
    private boolean isBound;

    /**
     * sender reaches the service, and reader is passed as replyTo so the service can answer into
     * IncomingHandler.
     */
    private Messenger sender;
    private Messenger reader;

    /**
     * Slot 0 holds the previous fix and slot 1 the latest; both start out null.
     */
    private Location[] locations = new Location[2];
    private List<GPSUser> users;

    /**
     * The arguments are Kalman1D's Q, R and initial P. Altitude's larger R gives a first gain of
     * 8/38 ≈ 0.21, against 0.5 for speed, so altitude follows new readings more slowly.
     */
    private Kalman1D speedFilter = new Kalman1D(3,6,3);
    private Kalman1D altitudeFilter = new Kalman1D(2,30,6);

    private double curSpeed;
    private double curAltitude;

    /**
     * Set only when the service reports that recording started and the track is found in the
     * database.
     */
    private ModelTrack curTrack;
    /**
     * A native handle from Common.startTrackModification, where 0 means no track is open; several
     * methods check it before calling Common.
     */
    private long trackModifier;
    private TrackStats currentTrackStats;
    private GLMapTrackData currentTrackData;
    /**
     * Taken from the name of the temporary file that the service reports.
     */
    private String currentTrackUUID;

    public GPSTracker(GalileoApp _app) {
        app = _app;
        users = new ArrayList<>();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        isBound = true;
        sender = new Messenger(iBinder);
        // The no-argument Handler constructor ties IncomingHandler to the looper of the thread
        // running this callback.
        reader = new Messenger(new IncomingHandler(this));

        // connect
        sendMessage(Message.obtain(null, 1));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        isBound = false;
    }

    private void startLocationUpdates() {
        if (!isBound) {
            Intent intent = new Intent(app, LocationService.class);
            app.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    private void stopLocationUpdates() {
        // isBound is cleared and the disconnect code is sent before sender is nulled, because
        // sendMessage does nothing once sender is null.
        if (isBound) {
            isBound = false;

            // disconnect
            sendMessage(Message.obtain(null, 2));
            sender = null;

            app.unbindService(this);
        }
    }

    /**
     * Drops the message silently when not connected or when sending fails.
     */
    private void sendMessage(Message msg) {
        if (sender != null) {
            try {
                // replyTo tells the service which Messenger to answer.
                msg.replyTo = reader;
                sender.send(msg);
            } catch (RemoteException e) {}
        }
    }

    public void updateCurrentTrackColor(int color) {
        // Acts only while a track is open; the returned data replaces the cached track data.
        if (trackModifier != 0) {
            currentTrackData = Common.setTrackColor(trackModifier, color);
        }
    }

    /**
     * Given a track, it starts the service writing to <uuid>.new_track in the cache dir, or does
     * nothing if there is no cache dir. Without a track, a database task finds or creates the
     * default folder, creates a track in it and calls this method again with that track. In both
     * paths curTrack stays unset until the service answers with code 5.
     */
    public void startRecordingTrack(final ModelTrack trackToContinue) {
        if (trackToContinue != null) {
            File curTrackPath = Utils.getCacheDir(app);
            if (curTrackPath == null) {
                return;
            }

            final File path = new File(curTrackPath, String.format("%s.new_track", trackToContinue.getUuid()));

            Intent intent = new Intent(app, LocationService.class);
            intent.putExtra("track_path", path.toString());
            app.startService(intent);

        } else { // Create new track entity
            app.getDbHelper().createObjects(new DBObjectsTask() {
                @Override
                public List run(Realm realm) {
                    ModelFolder mergeFolder = realm
                            .where(ModelFolder.class)
                            .equalTo("uuid", AppSettings.getDefaultFolderUUID())
                            .findFirst();
                    ArrayList<Object> models = new ArrayList<>();
                    // A missing default folder is created and added to the returned list along
                    // with the new track.
                    if (mergeFolder == null) {
                        mergeFolder = ModelFolder.Create(realm, true);
                        models.add(mergeFolder);
                    }

                    ModelTrack m = ModelTrack.Create(realm, mergeFolder);

                    startRecordingTrack(m);
                    models.add(m);

                    return models;
                }
            });
        }
    }

    /**
     * Closes the local native modification, clears curTrack and sends the stop code. The service's
     * code 5 reply with arg1 of 0 then merges the file and cleans up.
     */
    public void stopRecordingTrack() {
        if (trackModifier != 0) {
            Common.stopTrackModification(trackModifier);
            trackModifier = 0;
        }

        curTrack = null;

        // stop
        sendMessage(Message.obtain(null, 3));
    }

    public void locationPermissionsChanged() {
        // permissions changed
        sendMessage(Message.obtain(null, 6));
    }

    public GLMapTrackData getCurrentTrackData() {
        return currentTrackData;
    }

    public String getCurrentTrackUUID() { return  currentTrackUUID; }

    /**
     * Refreshes the stats object in place from the open modification before returning it; the
     * result is null while nothing is recording.
     */
    public TrackStats getCurrentTrackStats() {
        if (trackModifier != 0) {
            if (currentTrackStats != null) {
                Common.updateTrackStats(trackModifier, currentTrackStats);
            }
        }

        return currentTrackStats;
    }

    public Location getLastLocation() {
        return locations[1];
    }

    public double getCurSpeed() {
        return curSpeed;
    }

    public double getCurAltitude() {
        return curAltitude;
    }

    /**
     * Sends code 7 with the Location as the message object.
     */
    public void mockLocation(Location mockLocation) {
        // mock location
        sendMessage(Message.obtain(null, 7, mockLocation));
    }

    /**
     * data is the bundle of the service message and may carry the encoded point under point_data.
     */
    private void setLocation(Location location, Bundle data) {
        Location previousLocation = null;

        // On the first fix both slots get the same location, so previousLocation is never null
        // after this line.
        locations[0] = locations[1] != null ? locations[1] : location;
        locations[1] = location;
        previousLocation = locations[0];

        // Every fix reaches the users before any track filtering. Removal goes through the
        // iterator, which avoids ConcurrentModificationException.
        Iterator<GPSUser> iter = users.iterator();
        while(iter.hasNext()) {
            GPSUser u = iter.next();
            if (u.didUpdateToLocation(location) == false) {
                iter.remove();
            }
        }

        if (curTrack != null) {

            // A track object that is no longer valid in Realm stops the recording.
            if (!curTrack.isValid()) {
                stopRecordingTrack();
                return;
            }

            // Rejects fixes that lack accuracy or are more than twice as imprecise as the previous
            // one; with a previous accuracy of 5 m, a new fix at 12 m is dropped. Every return in
            // this block also skips updateSpeed and updateAltitude, so while recording only
            // accepted fixes update the filters.
            if (!location.hasAccuracy() || location.getAccuracy() > previousLocation.getAccuracy() * 2) {
                return;
            }

            // A threshold of 0 or less turns this check off; the distance threshold below works
            // the same way.
            int accuracyThreshold = (int)AppSettings.getAccuracyThreshold();
            if (accuracyThreshold > 0 && location.getAccuracy() > accuracyThreshold) {
                return;
            }

            int distanceThreshold = (int)AppSettings.getDistanceThreshold();
            if (distanceThreshold > 0 && previousLocation != null && previousLocation.distanceTo(location) < distanceThreshold) {
                return;
            }

            // This also drops the very first fix, whose previous location is itself with the same
            // time.
            if (location.getTime() - previousLocation.getTime() <= 0) {
                return;
            }

            // The service sends the point already encoded, and the database helper is told that
            // the track changed.
            if (trackModifier != 0 && data != null) {
                currentTrackData = Common.addTrackPoint(trackModifier, data.getByteArray("point_data"));
                app.getDbHelper().notifyChangedObjects(Collections.singletonList(curTrack));
            }
        }

        updateSpeed();
        updateAltitude();
    }

    /**
     * Duplicate users are ignored. A new user gets the last fix at once, whatever it returns, and
     * a bind is requested if the service isn't bound.
     */
    public void addUser(GPSUser w) {
        int index = users.indexOf(w);
        if (index < 0) {
            users.add(w);
            if (locations[1] != null) {
                w.didUpdateToLocation(locations[1]);
            }
            startLocationUpdates();
        }
    }

    public void removeUser(GPSUser w) {
        boolean removed = users.remove(w);
        if (removed) {
            // Unbinding waits while a track is open, so recording continues even with no users.
            if (users.size() == 0 && trackModifier == 0) {
                stopLocationUpdates();
            }
        }
    }

    private void updateSpeed() {
        // If the latest fix is older than 3 s, speed is set to zero and the filter isn't fed.
        if (locations[1] == null || (Calendar.getInstance().getTimeInMillis() - locations[1].getTime() > 3000)) {
            curSpeed = 0;
            return;
        }

        double location_speed = locations[1].getSpeed();
        // Speed is then derived from the last two fixes, and dt must lie between 0.5 and 10 s; for
        // example, 50 m in 5 s gives 10 m/s.
        if (location_speed < 0) { // Location service haven't detected speed yet.
            if (locations[0] == null || locations[1] == null) {
                return;
            }

            double dt = (double)(locations[1].getTime() - locations[0].getTime()) / 1000.0;
            if (Math.abs(dt) > 10.0) {
                Log.i(DEBUG_TAG, String.format("Old data dt=%f", dt));
                return;
            }
            if (Math.abs(dt) < 0.5) {
                return;
            }

            // A large jump in accuracy is only logged; speed is still computed.
            if (Math.abs(locations[1].getAccuracy() - locations[0].getAccuracy()) > 100.0f) {
                Log.i(DEBUG_TAG, "Accuracy change");
            }

            double distance = locations[1].distanceTo(locations[0]);
            location_speed = distance / dt;
        }

        curSpeed = speedFilter.addNewValue(location_speed);

        // 0.9 km/h
        if (Double.isNaN(curSpeed) || curSpeed < 0.25) {
            curSpeed = 0;
        }
    }

    private void updateAltitude() {
        if (locations[1] == null) {
            return;
        }

        // A reading without altitude leaves the previous filtered value in place.
        if (!locations[1].hasAltitude()) {
            return;
        }

        curAltitude = altitudeFilter.addNewValue(locations[1].getAltitude());
    }

    /**
     * Holds the tracker weakly so a pending handler doesn't keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    private static class IncomingHandler extends Handler {

        WeakReference<GPSTracker> tracker;

        IncomingHandler(GPSTracker _tracker) {
            tracker = new WeakReference<>(_tracker);
        }

        @Override
        public void handleMessage(Message msg) {
            GPSTracker t = tracker.get();
            if (t == null) {
                return;
            }

            Bundle data = msg.getData();

            switch (msg.what) {
                case 4: // location update
                    // Only messages carrying a Location are used, and their data bundle is passed
                    // along for the point bytes.
                    if (msg.obj != null && msg.obj instanceof Location) {
                        t.setLocation((Location)msg.obj, data);
                    }
                    break;

                case 5: { // track path / recording state
                    final String path = data.getString("track_path");
                    if (path != null) {
                        // The UUID is the file name without .new_track, matching the name
                        // startRecordingTrack builds.
                        t.currentTrackUUID = new File(path).getName().replace(".new_track", "");
                    } else {
                        t.currentTrackUUID = null;
                    }

                    if (msg.arg1 != 0) { // Started tracking
                        final ModelTrack mt = t.app.getDbHelper().getTrack(t.currentTrackUUID);
                        if (mt != null) {
                            t.curTrack = mt;

                            t.currentTrackStats = new TrackStats();
                            // Opens the native modification on the service's file in the track's
                            // color, fills the stats, and gets the initial track data from
                            // addTrackPoint with null.
                            t.trackModifier = Common.startTrackModification(path, mt.getColor());
                            Common.updateTrackStats(t.trackModifier, t.currentTrackStats);
                            t.currentTrackData = Common.addTrackPoint(t.trackModifier, null);

                            t.app.getDbHelper().notifyChangedObjects(Collections.singletonList(t.curTrack));
                        }

                        // The recording flag is set even when no stored track matches the UUID.
                        AppSettings.setTrackRecordingEnabled(true);

                    } else { // Stopped tracking
                        // A database task reads the recorded points from the temporary file into
                        // the stored track, and returns null if the track is gone.
                        t.app.getDbHelper().modifyObjects(new DBObjectsTask() {
                            @Override
                            public List run(Realm realm) {

                                ModelTrack m = realm
                                        .where(ModelTrack.class)
                                        .equalTo("uuid", t.currentTrackUUID)
                                        .findFirst();

                                List<ModelTrack> updated = null;

                                if (m != null) {
                                    Common.updateTrackDataFromFile(m, path);
                                    updated = Collections.singletonList(m);
                                }

                                return updated;
                            }
                        });

                        if (t.trackModifier != 0) {
                            Common.stopTrackModification(t.trackModifier);
                            t.trackModifier = 0;
                        }

                        // Delete temp file
                        if (path != null) {
                            File curTrackPath = new File(path);
                            curTrackPath.delete();
                        }

                        t.currentTrackUUID = null;
                        t.currentTrackStats = null;
                        t.currentTrackData = null;

                        AppSettings.setTrackRecordingEnabled(false);

                        // With no users left, nothing needs location updates, so the service is
                        // unbound.
                        if (t.users.size() == 0) {
                            t.stopLocationUpdates();
                        }
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }

}
