/*
 * Interpolator that forwards every call to the interpolator held by an InterpolatorHolder.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {
    public final InterpolatorHolder target;

    public InterpolatorAdapter(InterpolatorHolder holder) {
        this.target = holder;
    }

    @Override
    public final float getInterpolation(float f) {
        // The holder's field is read on every call, so swapping it there changes the curve of
        // existing adapters.
        return this.target.interpolator.getInterpolation(f);
    }
}
