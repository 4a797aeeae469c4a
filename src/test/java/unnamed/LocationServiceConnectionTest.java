package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.garvobex.galileo.GalileoApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LocationService's reports reach the app through the navigation controller's callback. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceConnectionTest {
    @Test
    public void fixFromTheServiceBecomesTheLastLocationAndGoesToListeners() throws Exception {
        GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
        LocationServiceConnection connection = app.getNavigationController();
        ArrayList<Object> fixes = new ArrayList<>();
        BusListener listener = (event, data) -> {
            if (event == 4) {
                fixes.add(data);
            }
        };
        ListenerRegistry.addListener(listener);

        Location location = new Location("gps");
        location.setLatitude(52.52);
        location.setLongitude(13.40);
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", new LocationHolder(location, 90f, 1.5f, 1.2f, 34f));
        // LocationService.postLocation reports each fix to the registered callbacks like this.
        connection.callback.onLocation(bundle, null);
        shadowOf(Looper.getMainLooper()).idle();
        ListenerRegistry.removeListener(listener);

        assertEquals(52.52, connection.lastLocation.location.getLatitude(), 1e-9);
        assertEquals(1, fixes.size());
        assertSame(connection.lastLocation, fixes.get(0));
    }
}
