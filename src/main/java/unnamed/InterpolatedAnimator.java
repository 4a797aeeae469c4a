/*
 * Holds an animation's duration, repeat count and optional interpolator, plus a progress fraction
 * that can be changed. getInterpolatedFraction maps that fraction through the interpolator, or
 * returns it as it is when none is set, and the maximum fraction is fixed at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class InterpolatedAnimator {
    public float fraction;
    public final long durationMillis;
    public final Interpolator interpolator;
    public final int repeatCount;

    public InterpolatedAnimator(int repeatCount, Interpolator interpolator, long durationMillis) {
        this.repeatCount = repeatCount;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    public float getMaxFraction() {
        return 1.0F;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public float getInterpolatedFraction() {
        float fraction = this.fraction;
        return (interpolator != null) ? interpolator.getInterpolation(fraction) : fraction;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
