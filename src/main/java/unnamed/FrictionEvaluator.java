/*
 * Animator evaluator that moves an integer start value forward along a decaying curve scaled by
 * friction.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class FrictionEvaluator implements TypeEvaluator {

    public final float friction;

    public FrictionEvaluator(float f) {
        this.friction = f;
    }

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        int startInt = ((Integer) startValue).intValue();
        int mode = SlidingDetailsView.NONE;
        // 0.0050000000000000044 is 1 − 0.995 in double arithmetic, so the factor is 199. At
        // fraction 1 with friction 1000, 0.995^1000 ≈ 0.00665, giving (1 − 0.00665) × 199 ≈ 197,
        // which is added to the start. At fraction 0 the start is returned unchanged.
        double friction = this.friction;
        // geometric decay with factor 0.995 per millisecond
        return startInt + (int) ((1.0 - Math.pow(0.995, f * 1000.0)) * 0.995 / 0.0050000000000000044 * friction / 1000.0);
    }
}
