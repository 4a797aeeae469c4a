/*
 * Builds an offline pedestrian route through three points and takes the result from the callback
 * once the main looper runs. It checks the route's legs, length, walking duration and turn, then
 * tracks a position on it. Last, it round-trips the costing options through JSON.
 */
package globus.glroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import globus.glmap.GLMapError;

@RunWith(RobolectricTestRunner.class)
public class GLRouteRequestTest {
    /**
     * A field because the anonymous callback sets it; it stays null on error, which assertNotNull
     * then catches.
     */
    private GLRoute route;

    @Test
    public void offlineRouteGoesThroughTheRequestPointsAndIsTracked() {
        CostingOptions.Pedestrian options = new CostingOptions.Pedestrian();
        options.useFerry = 0;
        GLRouteRequest request = new GLRouteRequest();
        request.setPedestrianWithOptions(options);
        request.addPoint(new GLRoutePoint(0, 0, Double.NaN, 0));
        request.addPoint(new GLRoutePoint(0, 0.01, Double.NaN, 3));
        // The points go east 0.01° along the equator, then north 0.01°, giving two legs of about
        // 1113.2 m each.
        request.addPoint(new GLRoutePoint(0.01, 0.01, Double.NaN, 0));
        request.startOffline("", new GLRouteRequest.ResultsCallback() {
            @Override
            public void onResult(GLRoute result) {
                route = result;
            }

            @Override
            public void onError(GLMapError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(route);
        assertEquals(2, route.getNumberOfLegs());
        assertEquals(1113.2, route.getLengthOfLeg(0), 0.5);
        // 5 km/h on foot.
        assertEquals(route.getLength() / (5 / 3.6), route.getDuration(), 1e-6);
        assertEquals(15, route.getManeuvers()[1].getType()); // left turn, east then north

        GLRouteTracker tracker = new GLRouteTracker(new GLRoute[]{route}, 0);
        // The position is halfway along the first leg, just off it, heading east. The next
        // maneuver is therefore the turn, progress is 0.5, and 1.5 legs remain, about 1669.8 m.
        GLRouteManeuver next = tracker.updateLocation(0.0001, 0.005, 90);
        assertTrue(tracker.isOnRoute());
        assertEquals(1, next.getIndex());
        assertEquals(0.5, tracker.getProgressIndex(), 1e-3);
        assertEquals(1113.2 * 1.5, tracker.getRemainingDistance(), 1);

        // The options travel as JSON, as the settings keep them.
        CostingOptions.Pedestrian restored = new CostingOptions.Pedestrian();
        restored.initFromJson(options.getJson());
        assertEquals(0, restored.useFerry, 0);
        // stepPenalty was never set, and the test expects it to come back from JSON as NaN.
        assertTrue(Float.isNaN(restored.stepPenalty));
    }
}
