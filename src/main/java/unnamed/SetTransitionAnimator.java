/*
 * A transition that builds one AnimatorSet from a primary, an optional secondary and any extra
 * transitions, asking each for an appear or disappear animator and playing them all together.
 * Before playing, it fills in the theme's long motion duration and emphasized easing when the
 * transition has none, writing them into its own fields.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;

import java.util.ArrayList;

public final class SetTransitionAnimator extends TransitionBase {

    public final TransitionAnimator primaryTransition;
    /**
     * May be null; addAnimator then adds nothing for it.
     */
    public TransitionAnimator secondaryTransition;
    /**
     * Starts empty; its entries are asked after the primary and secondary, in list order.
     */
    public final ArrayList extraTransitions;

    public SetTransitionAnimator(TransitionAnimator primary,
                                 SecondaryTransitionAnimator secondary) {
        extraTransitions = new ArrayList();
        primaryTransition = primary;
        secondaryTransition = secondary;
    }

    @Override
    public final Animator onAppear(ViewGroup parent,
                                   View view,
                                   TransitionValues transitionValues) {
        return buildAnimatorSet(parent, view, true);
    }

    @Override
    public final Animator onDisappear(ViewGroup parent,
                                      View view,
                                      TransitionValues startValues,
                                      TransitionValues endValues) {
        return buildAnimatorSet(parent, view, false);
    }

    @Override
    public final boolean isTransitionable() {
        return true;
    }

    public final AnimatorSet buildAnimatorSet(ViewGroup parent, View view, boolean appear) {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList animators = new ArrayList();

        addAnimator(animators, primaryTransition, parent, view, appear);
        addAnimator(animators, secondaryTransition, parent, view, appear);

        for (Object transition : extraTransitions) {
            addAnimator(animators, (TransitionAnimator) transition, parent, view, appear);
        }

        Context context = parent.getContext();
        int tokens = MotionTokens.DEFAULT;

        // Fall back to the theme's motion duration and easing when none was set.
        if (this.duration == -1L) {
            int resolved = LifecycleRegistryBinder.resolveInt(
                context,
                R.attr.motionDurationLong1,
                -1);
            if (resolved != -1) {
                this.duration = (long) resolved;
            }
        }

        EasingInterpolator defaultInterpolator = MotionInterpolators.defaultInterpolator;
        // Resolved only when unset, with the default emphasized interpolator passed as the
        // fallback; like the duration, the result is kept for later builds.
        if (this.interpolator == null) {
            this.interpolator = IdComparator.resolveInterpolator(
                context,
                R.attr.motionEasingEmphasizedInterpolator,
                defaultInterpolator);
        }

        CategoryStrategy.playTogether(animatorSet, animators);
        return animatorSet;
    }

    public static void addAnimator(ArrayList animators,
                                   TransitionAnimator transitionAnimator,
                                   ViewGroup parent,
                                   View view,
                                   boolean appear) {
        // Null transitions are skipped, so the set holds animators only for transitions that are
        // present.
        if (transitionAnimator == null) {
            return;
        }
        Animator animator = appear
            ? transitionAnimator.createAppearAnimator(parent, view)
            : transitionAnimator.createDisappearAnimator(parent, view);
        animators.add(animator);
    }
}
