package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (the app's code calls it ViewportBounds): the
 * chart's content rect (its size less padding) and its touch matrix, a.
 */
public class ViewportBounds {
    public final RectF contentRect = new RectF();
    public final Matrix a = new Matrix();
}
