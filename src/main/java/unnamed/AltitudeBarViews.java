package unnamed;

import android.view.View;

/** The altitude bar's views (TrackAltitudeView): its root, the current, maximum and minimum values and the bar. */
public final class AltitudeBarViews {
    public final View root;
    public final View currentValue;
    public final View maxValue;
    public final View minValue;
    public final View seekBar;

    public AltitudeBarViews(View root, View currentValue, View maxValue, View minValue, View seekBar) {
        this.root = root;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.seekBar = seekBar;
    }
}
