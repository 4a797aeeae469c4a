/*
 * Robolectric tests of starting track recording from the map's Record Track button and from a
 * widget extra, checked through the service intents the application records. bindService makes
 * LocationService reachable by binding. startFromButton clicks the button and delivers the
 * captured start intent to that service, so recording really begins. Each new track's intent
 * carries the last recorded track uuid with the .new_track suffix as its track_name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;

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

    /**
     * The test application, cast for its track recorder and navigation controller.
     */
    private final GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
    /**
     * Set by startFromButton and read afterwards by the tests that call it.
     */
    private MapFragment2 map;

    @Test
    public void recordButtonStartsANewTrack() {
        String uuid = startFromButton();
        assertEquals(uuid, app.trackRecorder().currentTrackUuid);
        assertTrue(((DefaultMode) map.mode).trackingState.isRecording());
    }

    @Test
    public void afterARecordingTheButtonOffersToContinueIt() {
        String first = startFromButton();
        // The stop action goes out as a broadcast; idling runs the receivers before the state is
        // checked.
        app.sendBroadcast(new Intent(app.getString(R.string.action_stop_record_track)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((DefaultMode) map.mode).trackingState.isRecording());

        MapFragment2Test.click(map, "Record Track");
        shadowOf(Looper.getMainLooper()).idle();
        // The action sheet: "start new" first, "continue" second, with no title or message row.
        ActionSheetFragment sheet = (ActionSheetFragment) map.requireActivity().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActionSheetFragment).findFirst().get();
        ViewGroup buttons = sheet.requireDialog().findViewById(R.id.buttons);
        assertEquals(2, buttons.getChildCount());
        // Child 1 is continue, and the started service gets the first track's uuid with the
        // .new_track suffix.
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first + ".new_track", shadowOf(app).getNextStartedService().getStringExtra("track_name"));
    }

    @Test
    public void widgetRecordExtraStartsATrack() {
        bindService();
        // Clears the intents left from binding, so only those caused by the widget launch are
        // scanned.
        shadowOf(app).clearStartedServices();
        Intent fromWidget = new Intent(app, MainActivity.class).putExtra("widget_toggle_track_record", true);
        Robolectric.buildActivity(MainActivity.class, fromWidget).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String uuid = AppSettings.getString(AppSettings.lastRecordedTrackUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[74]);
        String started = null;
        // Drains every started service intent and keeps the last one that carries a track name.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.hasExtra("track_name")) {
                started = intent.getStringExtra("track_name");
            }
        }
        assertEquals(uuid + ".new_track", started);
    }

    /** Binds the service, shows the map, clicks Record Track and runs the service start; the track's uuid. */
    private String startFromButton() {
        ServiceController<LocationService> controller = bindService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = (MapFragment2) activity.mainMapFragment();
        DefaultMode mode = (DefaultMode) map.mode;
        assertFalse(mode.trackingState.isRecording());
        // Clears earlier intents so the next one started is the button's.
        shadowOf(app).clearStartedServices();
        MapFragment2Test.click(map, "Record Track");

        // No earlier track: a new one, and the service started with its file.
        Intent start = shadowOf(app).getNextStartedService();
        String uuid = AppSettings.getString(AppSettings.lastRecordedTrackUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[74]);
        assertEquals(uuid + ".new_track", start.getStringExtra("track_name"));
        // Delivers the captured intent to onStartCommand with flags 0 and start id 1, since the
        // shadow only records started services.
        controller.withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return uuid;
    }

    /** Grants location, binds the connection to a service the test creates (Android would). */
    private ServiceController<LocationService> bindService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettings.setBoolean(AppSettings.useFusedLocationProvider, AppSettings.INSTANCE, AppSettings.settingDescriptors[9], false);
        // Android creates the service when the connection binds; under Robolectric the test does.
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        Intent bind = new Intent(app, LocationService.class);
        // Any bindService call with this intent now receives the binder from the test's own
        // service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, LocationService.class), controller.get().onBind(bind));
        app.getNavigationController().addClient(this);
        return controller;
    }
}
