package com.garvobex.galileo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import io.realm.kotlin.internal.interop.RealmInterop;

import unnamed.AppSettings;
import unnamed.DbHelper;
import unnamed.ListenerRegistry;
import unnamed.LocationServiceConnection;
import unnamed.StorageProvider;

/** LocationService: GPS fixes reach the app and the track the record action started. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
    private LocationService service;
    private ServiceController<LocationService> controller;

    @Test
    public void gpsFixReachesTheAppAndTheRecordedTrack() {
        LocationServiceConnection connection = startRecording();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(fix(52.520, 13.40));
        shadowOf(locationManager).simulateLocation(fix(52.521, 13.40));
        idle();

        assertEquals(52.521, connection.lastLocation.location.getLatitude(), 1e-9);
        // 0.001 degrees of latitude is about 111 m.
        assertEquals(111.0, Common.INSTANCE.getRecordTrackDistance(service.getRecordTrackId()), 2.0);
        // The app restored the recording from its file and follows it: the map's track and stats.
        assertNotNull(app.trackRecorder().currentTrackData);
        assertEquals(111.0, app.trackRecorder().currentStats().getDistance(), 2.0);
    }

    @Test
    public void restoredRecordingFollowsItsFile() throws InterruptedException {
        // The service reports its recording file and the app restores the recording from it
        // (TrackSwitchTask, as after a restart); then the recorder writes two points that no fix
        // report brings.
        startRecording();
        long id = service.getRecordTrackId();
        long now = System.currentTimeMillis();
        Common.INSTANCE.addRecordTrackPoint(id, now, 52.520, 13.40, 5, 0, 0, 0, 0f);
        Common.INSTANCE.addRecordTrackPoint(id, now + 1000, 52.521, 13.40, 5, 0, 0, 0, 0f);
        // The follower reads the file off the main thread: time passes until its copy has the points.
        for (int i = 0; i < 50 && app.trackRecorder().currentStats().getDistance() < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }

        assertEquals(111.0, app.trackRecorder().currentStats().getDistance(), 2.0);
        assertNotNull(app.trackRecorder().currentTrackData);
    }

    @Test
    public void finishedRecordingIsStoredInItsTrack() {
        List<Integer> events = new ArrayList<>();
        ListenerRegistry.addListener((event, data) -> events.add(event));
        startRecording();
        // The first report of the recording file on a new connection is event 12.
        assertEquals(1, Collections.frequency(events, 12));
        String uuid = app.trackRecorder().currentTrackUuid;
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(fix(52.520, 13.40));
        shadowOf(locationManager).simulateLocation(fix(52.521, 13.40));
        idle();

        app.sendBroadcast(new Intent(app.getString(R.string.action_stop_record_track)));
        idle();

        ModelTrack track = ModelTrack.Companion.findByUUID(uuid, DbHelper.INSTANCE.getRealm());
        assertEquals(111.0, Common.INSTANCE.trackStatsFromData(track.getStats()).getDistance(), 2.0);
    }

    @Test
    public void widgetStopButtonEndsTheRecordingAndKeepsItsFile() {
        startRecording();
        String file = app.trackRecorder().currentTrackUuid + ".new_track";

        app.sendBroadcast(new Intent(app.getString(R.string.action_stop_record_track)));
        idle();

        assertEquals(0L, service.getRecordTrackId());
        assertNull(app.trackRecorder().currentTrackUuid);
        assertNotNull(StorageProvider.get(app).findFile(file, false));
    }

    @Test
    public void secondStartWhileRecordingKeepsTheServiceRecording() {
        LocationServiceConnection connection = startRecording();
        long id = service.getRecordTrackId();

        // The record action again while recording: a start with another track's name, no rename.
        connection.startTrackRecording(null, false);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle();

        assertFalse(shadowOf(service).isStoppedBySelf());
        assertFalse(shadowOf(service).isForegroundStopped());
        assertNotEquals(0L, id);
        assertEquals(id, service.getRecordTrackId());
    }

    private LocationServiceConnection startRecording() {
        // A new track is made in the database: realm-kotlin loads on Linux x86-64 only.
        boolean loads;
        try {
            RealmInterop.INSTANCE.realm_get_library_version();
            loads = true;
        } catch (Throwable e) {
            loads = false;
        }
        Assume.assumeTrue("realm-kotlin's native library does not load here", loads);
        LocationServiceConnection connection = app.getNavigationController();
        controller = bindService(app, this);
        service = controller.get();

        // The record action: a new track, and the service started with its file.
        shadowOf(app).clearStartedServices();
        connection.startTrackRecording(null, false);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        idle();
        assertNotNull(app.trackRecorder().currentTrackUuid);
        return connection;
    }

    /** The location service on the device's GPS, bound to the app's connection with [client] on it. */
    public static ServiceController<LocationService> bindService(GalileoApp app, Object client) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fused provider needs Google Play services; without it the service uses the device's GPS.
        AppSettings.setBoolean(AppSettings.useFusedLocationProvider, AppSettings.INSTANCE, AppSettings.settingDescriptors[9], false);
        // Android creates the service when the connection binds; under Robolectric the test does.
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        LocationService service = controller.get();
        Intent bind = new Intent(app, LocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, LocationService.class), service.onBind(bind));
        app.getNavigationController().addClient(client);
        idle();
        return controller;
    }

    static Location fix(double latitude, double longitude) {
        // One second between fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
