package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main map's controller (MapOverlayManager) as MainActivity's map screen creates it. */
@RunWith(RobolectricTestRunner.class)
public class MapOverlayManagerTest {

    private static MapOverlayManager mainMapController() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapFragment2 map = activity.mainMapFragment();
        assertNotNull(map);
        assertNotNull(map.mapController);
        return map.mapController;
    }

    /**
     * Fitting a box before the map has a surface centres the renderer on the box and, with no
     * downloaded map there, falls back to zoom 8.
     */
    @Test
    public void fitWithoutSurfaceCentresOnTheBoxAtZoom8() {
        MapOverlayManager controller = mainMapController();
        GLMapBBox box = new GLMapBBox();
        box.addPoint(MapPoint.CreateFromGeoCoordinates(52.0, 13.0));
        box.addPoint(MapPoint.CreateFromGeoCoordinates(52.5, 13.5));
        MapGeoPoint expected = new MapGeoPoint(box.center());

        controller.fitBBoxAnimated(box, new Rect(), Float.NaN, Double.NaN, false);

        SelneRexRenderer renderer = controller.renderer;
        assertEquals(8.0, renderer.getMapZoom(), 1e-9);
        MapGeoPoint center = new MapGeoPoint(renderer.getMapCenter());
        assertEquals(expected.lat, center.lat, 1e-6);
        assertEquals(expected.lon, center.lon, 1e-6);
    }
}
