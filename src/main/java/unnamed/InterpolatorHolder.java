package unnamed;

import android.animation.TimeInterpolator;

/**
 * Holds the interpolator that InterpolatorAdapter reads on every call, so it can be replaced.
 */
public class InterpolatorHolder {
    public TimeInterpolator interpolator;
}
