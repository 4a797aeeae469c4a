package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.services.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The map's "Record Track" button starts a track, and the button follows the recording. */
@RunWith(RobolectricTestRunner.class)
public class RecordButtonTest {

    @Test
    public void recordButtonStartsANewTrack() {
        GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettings.setBoolean(AppSettings.useFusedLocationProvider, AppSettings.INSTANCE, AppSettings.settingDescriptors[9], false);
        // Android creates the service when the connection binds; under Robolectric the test does.
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        Intent bind = new Intent(app, LocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, LocationService.class), controller.get().onBind(bind));
        app.getNavigationController().addClient(this);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        DefaultMode mode = (DefaultMode) map.mode;
        assertFalse(mode.trackingState.isRecording());
        shadowOf(app).clearStartedServices();
        MapFragment2Test.click(map, "Record Track");

        // No earlier track: a new one, and the service started with its file.
        Intent start = shadowOf(app).getNextStartedService();
        String uuid = AppSettings.getString(AppSettings.lastRecordedTrackUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[74]);
        assertEquals(uuid + ".new_track", start.getStringExtra("track_name"));
        controller.withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(uuid, app.trackRecorder().currentTrackUuid);
        assertTrue(mode.trackingState.isRecording());
    }
}
