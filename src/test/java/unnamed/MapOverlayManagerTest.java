package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapImage;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;
import globus.shadows.ShadowSelneRexRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The navigation markers on the map (draw order 13), where they stand. */
    private static List<MapGeoPoint> markers(MapOverlayManager controller) {
        List<MapGeoPoint> points = new ArrayList<>();
        for (GLMapDrawObject object : ShadowSelneRexRenderer.objects(controller.renderer)) {
            if (object instanceof GLMapImage && object.getDrawOrder() == 13) {
                points.add(new MapGeoPoint(((GLMapImage) object).getPosition()));
            }
        }
        return points;
    }

    /** Start, via and finish points each get a marker (the empty via slot none); no route removes them. */
    @Test
    public void routeMarkersFollowTheWaypoints() {
        MapOverlayManager controller = mainMapController();
        controller.setMarkers(new RouteWaypoints(Arrays.asList(new RoutePoint(52.0, 13.0, "A"),
                new RoutePoint(52.1, 13.1, "B"), new RoutePoint(52.2, 13.2, "C")), 0, 0, null, null));
        List<MapGeoPoint> shown = markers(controller);
        assertEquals(3, shown.size());
        assertEquals(52.0, shown.get(0).lat, 1e-6);
        assertEquals(52.2, shown.get(2).lat, 1e-6);

        controller.setMarkers(null);
        assertTrue(markers(controller).isEmpty());
    }

    /** A point the navigation has passed keeps no marker. */
    @Test
    public void reachedWaypointHasNoMarker() {
        MapOverlayManager controller = mainMapController();
        RouteWaypoints route = new RouteWaypoints(Arrays.asList(new RoutePoint(52.0, 13.0, "A"),
                new RoutePoint(52.2, 13.2, "C")), 0, 0, null, null);
        ((RoutePoint) route.waypoints.get(0)).reached = true;
        controller.setMarkers(route);
        List<MapGeoPoint> shown = markers(controller);
        assertEquals(1, shown.size());
        assertEquals(52.2, shown.get(0).lat, 1e-6);
    }

    /** A map setting changed elsewhere reaches the main map: terrain off flattens the relief. */
    @Test
    public void terrainSettingReachesTheMap() {
        SelneRexRenderer renderer = mainMapController().renderer;
        assertEquals(1f, renderer.getAltitudeScale(), 0f);

        AppSettings.setBoolean(AppSettings.terrainEnabled, AppSettings.INSTANCE, AppSettings.settingDescriptors[5], false);

        assertEquals(0f, renderer.getAltitudeScale(), 0f);
    }
}
