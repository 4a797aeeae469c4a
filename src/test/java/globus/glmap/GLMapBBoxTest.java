/*
 * Grows a GLMapBBox point by point and checks that the app's string resources load.
 */
package globus.glmap;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garvobex.GalileoPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLMapBBoxTest {
    @Test
    public void boxGrowsToHoldEachPointAndResourcesLoad() {
        GLMapBBox box = new GLMapBBox();
        box.addPoint(2, 3);
        box.addPoint(5, 1);
        box.addPoint(1, 4);
        // The points span x from 1 to 5 and y from 1 to 4, so the origin is (1, 1) and the size is
        // 4 by 3.
        assertEquals(1, box.origin_x, 0);
        assertEquals(1, box.origin_y, 0);
        assertEquals(4, box.size_x, 0);
        assertEquals(3, box.size_y, 0);

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Galileo", context.getString(R.string.app_name));
    }
}
