/*
 * Sets the renderer's size, centre, zoom and angle directly, then checks the getters. It checks
 * that display and internal conversions invert each other under rotation, and that a box taken at
 * one zoom fits back to that zoom. It also checks that a fly-to animation ends on its target once
 * the main looper runs.
 */
package globus.glmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.PointF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelneRexRendererTest {
    @Test
    public void viewConvertsDisplayPointsAndFitsBoxes() {
        SelneRexRenderer renderer = new SelneRexRenderer(RuntimeEnvironment.getApplication());
        // These fields are set without a surface, so (500, 400) is the middle of the view.
        renderer.surfaceWidth = 1000;
        renderer.surfaceHeight = 800;
        renderer.setMapGeoCenter(new MapGeoPoint(48.85, 2.35));
        renderer.setMapZoom(10);
        // A 30° rotation, so the round trip below is checked with the map turned.
        renderer.setMapAngle(30);

        MapGeoPoint center = renderer.getMapGeoCenter();
        assertEquals(48.85, center.lat, 1e-9);
        assertEquals(10, renderer.getMapZoom(), 1e-9);
        // The view centre is the map centre, and conversions go both ways.
        assertEquals(renderer.getMapCenter(), renderer.convertDisplayToInternal(500, 400));
        MapPoint corner = renderer.convertDisplayToInternal(100, 50);
        PointF back = renderer.convertInternalToDisplay(corner);
        assertEquals(100, back.x, 1e-3);
        assertEquals(50, back.y, 1e-3);

        renderer.setMapAngle(0);
        GLMapBBox box = renderer.getBBox();
        renderer.setMapZoom(3);
        // The box was read at zoom 10 on the 1000 by 800 view; after zooming out to 3, fitting it
        // must give 10 again.
        assertEquals(10, renderer.mapZoomForBBox(box), 1e-9);

        GLMapAnimation animation = renderer.animate(a -> a.flyToGeoPoint(new MapGeoPoint(40, -3)));
        assertNotNull(animation);
        // The animation advances through main-looper tasks, so the centre reaches lat 40 only
        // after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, renderer.getMapGeoCenter().lat, 1e-9);
    }
}
