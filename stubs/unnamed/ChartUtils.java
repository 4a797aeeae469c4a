package unnamed;

import android.content.res.Resources;

/** Stand-in for MPAndroidChart's Utils (the app's code calls it ChartUtils): dp to pixels. */
public final class ChartUtils {
    private ChartUtils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
