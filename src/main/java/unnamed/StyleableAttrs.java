package unnamed;

import com.garvobex.GalileoPro.R;

/** TripMonitorView's styleable attributes: 0 left units, 1 left value, 2 right units, 3 right value (ids in ascending order). */
public final class StyleableAttrs {
    public static final int[] tripMonitorView = {
            R.attr.tripMonitorLeftUnits, R.attr.tripMonitorLeftValue, R.attr.tripMonitorRightUnits, R.attr.tripMonitorRightValue
    };

    private StyleableAttrs() {
    }
}
