/*
 * Sends synthetic touches to the main map's view and checks what the gesture detector makes of
 * them. A long press opens DefaultMode's popup menu, two held fingers lay a ruler whose end one
 * finger then drags, and the one-finger zoom direction tracks its setting. Time passes only
 * through the main looper's clock, which idle advances between touches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Touches on the main map as MainActivity shows it: MapBaseFragment's MapGesturesDetector hands a
 * long press to DefaultMode and lays the two-finger ruler.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGesturesDetectorTest {

    /** Metres per internal unit along the equator (Web Mercator over 2^30 units). */
    private static final double METERS_PER_UNIT = 2 * Math.PI * 6378137.0 / (1 << 30);

    /**
     * idleFor advances the clock and runs the tasks due by then; the following idle runs whatever
     * those tasks posted for the new time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each float pair is one finger whose pointer id equals its index. Down time and event time
     * are both now, so held time comes only from idle.
     */
    static MotionEvent event(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void longPressOnEmptyMapOpensDefaultModeMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        DefaultMode mode = (DefaultMode) map.mode;
        View mapView = map.requireView().findViewById(R.id.mapView);
        idle(0);

        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[] {120, 160}));
        // 600 ms is past Android's default long-press timeout of 500 ms, so the press counts as
        // long before the finger lifts.
        idle(600);
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[] {120, 160}));
        idle(0);

        assertNotNull(mode.popupMenu);
        assertTrue(mode.popupMenu.isShowing());
    }

    @Test
    public void twoFingersHeldLayRulerAndOneFingerDragsItsEnd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        View mapView = map.requireView().findViewById(R.id.mapView);
        SelneRexRenderer renderer = map.mapController.renderer;
        idle(0);
        // Centred on the equator at zoom 10, so METERS_PER_UNIT applies without a latitude
        // correction.
        map.moveMap(0, 0, 10, false, 0);
        // The distance gesture is on while a mode asks for it (MapGestureHandler.attach).
        map.returnToMap = true;
        // At zoom 10 one pixel spans 2^22 / 2^10 = 4096 internal units divided by screenScale. At
        // a scale of 1 that is 4096 × 0.0373 ≈ 152.9 m per pixel.
        double metersPerPixel = (1 << 22) / Math.pow(2, 10) / renderer.screenScale * METERS_PER_UNIT;

        float[] first = {100, 200};
        float[] second = {300, 200};
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, first));
        // ACTION_POINTER_DOWN with index 1 shifted into the action word marks the second finger as
        // the one going down.
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second));
        idle(1100);
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second));
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, first));
        idle(0);

        MapOverlays ruler = map.mapOverlays;
        assertNotNull(ruler);
        // The fingers are 200 px apart, about 200 × 152.9 ≈ 30.6 km at scale 1, checked within 1%.
        assertEquals(200 * metersPerPixel, ruler.distance, 200 * metersPerPixel * 0.01);

        // One finger on the ruler's end drags the end, not the map.
        MapPoint center = renderer.getMapCenter();
        // The touch lands 5 px right of and below the ruler's end at (300, 200). The end then
        // moves by the finger's 200 px downward delta to (300, 400), not to the touch point.
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[] {305, 205}));
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[] {305, 205}));
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[] {305, 405}));
        mapView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[] {305, 405}));
        idle(0);

        // No sliding host and an unchanged centre show the map itself was not panned.
        assertNull(map.slidingHost);
        assertEquals(center.x, renderer.getMapCenter().x, 1e-6);
        assertEquals(center.y, renderer.getMapCenter().y, 1e-6);
        assertEquals(300, ruler.endX, 0.5);
        assertEquals(400, ruler.endY, 0.5);
        // The new end lies 200 px right of and 200 px below the start at (100, 200): 282.8 px,
        // about 43.2 km at scale 1.
        double dragged = Math.hypot(200, 200) * metersPerPixel;
        assertEquals(dragged, ruler.distance, dragged * 0.01);
    }

    /** The one-finger zoom direction follows its setting (on by default), also when it changes. */
    @Test
    public void oneFingerZoomFollowsTheSetting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        assertTrue(map.gestureHandler.oneFingerZoomInverse);

        // The handler sees the new value at once, without the activity being rebuilt.
        AppSettings.setBoolean(AppSettings.oneFingerZoomInverse, AppSettings.INSTANCE, AppSettings.settingDescriptors[17], false);

        assertEquals(false, map.gestureHandler.oneFingerZoomInverse);
    }
}
