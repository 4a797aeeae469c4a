/*
 * Drags the map view with three synthetic touch events. It then checks that the renderer's centre
 * moves opposite to the finger, by the dragged pixels converted to internal units.
 */
package globus.glmap;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelneRexGesturesTest {
    @Test
    public void draggingTheMapViewMovesTheMapWithTheFinger() {
        SelneRex view = new SelneRex(RuntimeEnvironment.getApplication());
        SelneRexRenderer renderer = view.renderer;
        // Gives a 1000 by 800 size with a null surface and the current screen scale, so display
        // conversions have a viewport.
        renderer.setSurface(null, 1000, 800, renderer.screenScale);
        MapPoint before = renderer.getMapCenter();
        // Internal units per display pixel at the current zoom: the x of a 1 px horizontal delta.
        double unitsPerPixel = renderer.convertDisplayDeltaToInternal(1, 0).x;

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 160, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 160, 100, 0));

        // The finger moved 60 px to the right, so the centre moved 60 px to the west.
        MapPoint after = renderer.getMapCenter();
        // A 60 px drag to the right lowers x by 60 times unitsPerPixel, and y stays because the
        // drag is horizontal.
        assertEquals(before.x - 60 * unitsPerPixel, after.x, 1e-6);
        assertEquals(before.y, after.y, 1e-6);
    }
}
