/*
 * Window-insets listener that turns changes between successive insets dispatches into an
 * InsetsAnimation driven by a ValueAnimator. The constructor seeds lastInsets from the view's
 * current insets. Each onApplyWindowInsets call compares the new InsetsState with lastInsets and
 * builds show and hide type masks. If any type changed in one direction, it creates and prepares
 * the animation and defers the rest of the setup through ViewPostHelper. Every path either returns
 * the insets untouched, when the view carries the tag_on_apply_window_listener tag, or dispatches
 * them to the view itself.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.garvobex.GalileoPro.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationCallback
implements View.OnApplyWindowInsetsListener
{
    public final InsetsListenerInfo savedListener;
    /**
     * Insets seen at the previous dispatch, which each new dispatch diffs against; null until they
     * can be computed.
     */
    public InsetsState lastInsets;

    public
    InsetsAnimationCallback(View view, InsetsListenerInfo listener)
    {
        savedListener = listener;

        WeakHashMap hashMap = ViewCompatStorage.tagStorage;
        InsetsState state = WindowInsetsHelper.computeInsetsCompat(view);
        InsetsState loggingHandler;
        // When the view has insets, they are copied through the builder that matches the running
        // API level, from API 36 down to a base version for anything below 29. Otherwise the
        // baseline stays null and is retried on the first dispatch.
        if (state != null)
        {
            int sdkInt = Build.VERSION.SDK_INT;
            WindowInsetsImpl windowInsetsImpl;
            if (sdkInt >= 36)
                windowInsetsImpl = new WindowInsetsImplApi36(state);
            else if (sdkInt >= 35)
                windowInsetsImpl = new DefaultBinder(state);
            else if (sdkInt >= 34)
                windowInsetsImpl = new WindowInsetsImplApi34(state);
            else if (sdkInt >= 31)
                windowInsetsImpl = new ExtendedBase(state);
            else if (sdkInt >= 30)
                windowInsetsImpl = new WindowInsetsImplApi30(state);
            else if (sdkInt >= 29)
                windowInsetsImpl = new WindowInsetsImplApi29(state);
            else
                windowInsetsImpl = new WindowInsetsImplBase(state);
            loggingHandler = windowInsetsImpl.build();
        }
        else
            loggingHandler = null;
        lastInsets = loggingHandler;
    }

    @Override
    public final WindowInsets
    onApplyWindowInsets(View view, WindowInsets windowInsets)
    {
        int showMask[];
        int hideMask[];
        Interpolator interpolator;
        InsetsState newState;
        InsetsState oldState;
        // Before the first layout nothing is shown yet, so the insets only become the new baseline
        // and are passed on without animating.
        if (!view.isLaidOut())
        {
            lastInsets = InsetsState.fromWindowInsets(windowInsets, view);
            // With the tag set, the view's own onApplyWindowInsets is skipped and the insets are
            // returned unchanged; this same choice ends every branch below.
            if (view.getTag(R.id.tag_on_apply_window_listener) != null)
                return windowInsets;
            return view.onApplyWindowInsets(windowInsets);
        }
        newState = InsetsState.fromWindowInsets(windowInsets, view);
        InsetsCompat newInsets = newState.compat;
        oldState = lastInsets;
        if (oldState == null)
        {
            // There is no baseline from the constructor, so the view's current insets are read
            // once more.
            WeakHashMap hashMap = ViewCompatStorage.tagStorage;
            oldState = WindowInsetsHelper.computeInsetsCompat(view);
            lastInsets = oldState;
        }
        // Still no baseline means no diff is possible, so the new insets become the baseline
        // without animating.
        if (oldState == null)
        {
            lastInsets = newState;
            if (view.getTag(R.id.tag_on_apply_window_listener) == null)
                return view.onApplyWindowInsets(windowInsets);
            return windowInsets;
        }

        InsetsListenerInfo listenerInfo;
        listenerInfo = InsetsAnimationUtils.getListenerInfo(view);
        // If the view's registered listener info already holds these exact insets, no animation
        // starts and lastInsets is left as it was.
        if (listenerInfo != null)
        {
            InsetsState oldInsetsState = listenerInfo.lastInsets;
            if (Objects.equals(oldInsetsState, newState))
            {
                if (view.getTag(R.id.tag_on_apply_window_listener) == null)
                    return view.onApplyWindowInsets(windowInsets);
                return windowInsets;
            }
        }

        // Single-element arrays act as mutable bit accumulators for the loop.
        showMask = new int[1];
        hideMask = new int[1];
        oldState = lastInsets;

        // Collect the inset types that only grew (shown) or only shrank (hidden)
        for (int typeString = 1; typeString <= 0x200; typeString <<= 1)
        {
            // Each pass checks one type bit (1, 2, 4 up to 0x200, ten types in all) and reads that
            // type's insets from both states.
            Insets newInsets2 = newInsets.getInsets(typeString);
            int newLeft = newInsets2.left;
            int newTop = newInsets2.top;
            int newRight = newInsets2.right;
            int newBottom = newInsets2.bottom;
            Insets oldInsets = oldState.compat.getInsets(typeString);
            int oldLeft = oldInsets.left;
            int oldTop = oldInsets.top;
            int oldRight  = oldInsets.right;
            int oldBottom = oldInsets.bottom;

            int newInside, oldInside;
            if (newLeft > oldLeft
                || newTop > oldTop
                || newRight > oldRight
                || newBottom > oldBottom)
                newInside = 1;
            else
                newInside = 0;
            if (newLeft < oldLeft
                || newTop < oldTop
                || newRight < oldRight
                || newBottom < oldBottom)
                oldInside = 1;
            else
                oldInside = 0;
            // A type counts only when its sides moved one way; if one side grew and another
            // shrank, both flags are 1 and it lands in neither mask. Example: bottom goes from 0
            // to 300 with the other sides unchanged, so newInside is 1, oldInside is 0, and the
            // bit goes into showMask.
            if (newInside != oldInside)
            {
                if (newInside != 0)
                {
                    showMask[0] |= typeString;
                    continue;
                }

                hideMask[0] |= typeString;
            }
        }

        int showTypeMask = showMask[0];
        int hideTypeMask = hideMask[0];
        int ty = showTypeMask | hideTypeMask;
        // No type moved in one direction, so there is nothing to animate and the new state is
        // simply recorded.
        if (ty == 0)
        {
            lastInsets = newState;
            if (view.getTag(R.id.tag_on_apply_window_listener) == null)
                return view.onApplyWindowInsets(windowInsets);
            return windowInsets;
        }

        InsetsState lastState = lastInsets;
        // Bit 8 takes precedence: showing it picks SHOW_IME_INTERPOLATOR and hiding it picks
        // HIDE_IME_INTERPOLATOR. Otherwise a show or hide among bits 1, 2, 4 and 0x200 picks the
        // general pair, and changes only in other bits leave the interpolator null. So a dispatch
        // that shows bit 1 and hides bit 8 still uses the hide-IME curve.
        if ((showTypeMask & 8) != 0)
            interpolator = InsetsAnimationUtils.SHOW_IME_INTERPOLATOR;
        else if ((hideTypeMask & 8) != 0)
            interpolator = InsetsAnimationUtils.HIDE_IME_INTERPOLATOR;
        else if ((showTypeMask & 0x207) != 0)
            interpolator = InsetsAnimationUtils.SHOW_INTERPOLATOR;
        else if ((hideTypeMask & 0x207) != 0)
            interpolator = InsetsAnimationUtils.HIDE_INTERPOLATOR;
        else
            interpolator = null;

        // Any change involving bit 8 runs 160 ms; everything else runs 250 ms.
        long durationMs = (ty & 8) != 0
            ? 160L
            : 250L;
        InsetsAnimation animation = new InsetsAnimation(ty, interpolator, durationMs);
        // The animation starts at fraction 0, and the animator spans 0 to 1 over the duration the
        // animation's control reports.
        animation.control.setFraction(0.0F);
        long duration = animation.control.getDurationMillis();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(duration);

        Insets existingInsets = newInsets.getInsets(ty);
        Insets insets2 = lastState.compat.getInsets(ty);
        // from takes each side's minimum and to takes its maximum over the combined mask, so the
        // pair is ordered the same way for showing and hiding. Bottom 0 before and 300 after, or
        // the reverse, both give from 0 and to 300.
        Insets from = Insets.of(
            Math.min(existingInsets.left, insets2.left),
            Math.min(existingInsets.top, insets2.top),
            Math.min(existingInsets.right, insets2.right),
            Math.min(existingInsets.bottom, insets2.bottom));
        Insets to = Insets.of(
            Math.max(existingInsets.left, insets2.left),
            Math.max(existingInsets.top, insets2.top),
            Math.max(existingInsets.right, insets2.right),
            Math.max(existingInsets.bottom, insets2.bottom));
        FragmentHolder listener = new FragmentHolder(from, to, 0x1B);

        // The animation is prepared with the target state before the listeners are attached and
        // the animator is handed on.
        InsetsAnimationUtils.prepare(view, animation, newState, false);

        animator.addUpdateListener(new AnimationUpdateListener(animation, newState, lastState, ty, view));
        animator.addListener(new AnimatorListener(animation, view, 4));

        // The rest of the work, given the bounds and the animator, runs in a runnable posted on
        // the view instead of inside this dispatch.
        ViewPostHelper.post(view, new DelayedRemoval(view, animation, listener, animator, 2));

        // The next dispatch diffs against these insets.
        lastInsets = newState;
        if (view.getTag(R.id.tag_on_apply_window_listener) == null)
            return view.onApplyWindowInsets(windowInsets);
        return windowInsets;
    }
}
