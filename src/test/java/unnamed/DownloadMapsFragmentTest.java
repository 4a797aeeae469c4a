/*
 * Starts MainActivity with the "dlFragment" extra, as a download notification's intent carries it.
 * It checks that the downloads screen is resumed under its class-name tag, with an empty list and
 * a visible empty view, and that the activity's intent no longer has the extra. The test then
 * presses the toolbar's back button and expects the main map resumed in DefaultMode, with its
 * compose view attached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvobex.galileo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map downloads screen, as the download notifications open it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMapsFragmentTest {
    @Test
    public void downloadNotificationOpensTheDownloadsScreen() {
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dlFragment", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
        // Runs the fragment transactions the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(DownloadMapsFragment.class.getName());
        assertTrue(shown instanceof DownloadMapsFragment);
        assertTrue(shown.isResumed());
        DownloadMapsFragment screen = (DownloadMapsFragment) shown;
        assertEquals("Download maps", screen.toolbar.getTitleText().toString());
        // No maps and no map server: the list is empty and the connection hint shows.
        assertTrue(screen.getAdapter().items.isEmpty());
        assertEquals(View.VISIBLE, screen.getEmptyView().getVisibility());
        // The extra is gone from the intent once the screen is shown.
        assertFalse(activity.getIntent().hasExtra("dlFragment"));

        // Its back button brings the map back, in its mode.
        screen.toolbar.getBackButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapFragment2 map = activity.mainMapFragment();
        assertTrue(map.isResumed());
        assertTrue(map.mode instanceof DefaultMode);
        // A detached mode would leave the map without its controls, so the test requires an
        // attached DefaultMode.
        assertFalse(map.mode.detached);
        assertTrue(map.mode.composeView.isAttachedToWindow());
    }
}
