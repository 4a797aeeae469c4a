/*
 * Builds MainActivity through a full Robolectric lifecycle and checks that it ends on a resumed
 * map fragment that has a map controller and is in its default mode.
 */
package com.garvobex.galileo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DefaultMode;
import unnamed.MapFragment2;

/** The program's start: GalileoApp from the manifest, then MainActivity as the launcher starts it, showing the map. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartShowsTheMapScreen() {
        // setup() drives create, start, resume and visible, so the fragment checks below see a
        // fully started screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check is instanceof, so a subclass such as TestGalileoApp also passes.
        assertTrue(activity.getApplication() instanceof GalileoApp);
        MapFragment2 map = activity.mainMapFragment();
        assertNotNull(map);
        assertTrue(map.isResumed());
        assertNotNull(map.mapController);
        assertTrue(map.mode instanceof DefaultMode);
    }
}
