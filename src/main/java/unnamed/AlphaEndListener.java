/*
 * Pins a view's opacity to a stored alpha once an animation ends, so the view keeps that value
 * after the animator stops; the stored mode never changes which alpha is applied.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AlphaEndListener extends AnimatorListenerAdapter {
    public final float alpha;
    public final View view;
    public final int mode;

    public AlphaEndListener(View view, float alpha, int mode) {
        super();
        this.mode = mode;
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both branches set the same stored alpha on the same view.
        switch (this.mode) {
            case 0:
                view.setAlpha(alpha);
                return;
            default:
                view.setAlpha(alpha);
        }
    }
}
