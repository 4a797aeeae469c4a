/*
 * Abstract bridge for applying fragment transitions. Transitions travel as plain Object, and each
 * subclass reports through canHandle whether it accepts a given one. Abstract methods cover
 * targets, cloning, merging, wrapping and starting. The non-abstract hooks do nothing by default,
 * and startTransition by default runs onComplete at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TransitionBridge {
    public abstract void addTargetView(View view, Object transition);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract void beginTransition(Object transition);

    public abstract boolean canBeDelayed(Object transition);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public static boolean isNullOrEmpty(List list) {
        // Treats a null list the same as an empty one.
        return list == null || list.isEmpty();
    }

    public abstract boolean isSupported();

    public abstract Object mergeTransitions(Object first, Object second);

    public abstract void replaceTargets(ArrayList<View> oldTargets, ArrayList<View> newTargets);

    public abstract void scheduleTransition(HostFragment fragment, Object transition, TransitionInfo transitionInfo, Runnable runnable);

    public abstract void setSharedElementTargets(Object transition, View view, ArrayList<View> views);

    public abstract void setTransitionTargets(Object transition, Object other, ArrayList<View> views);

    public abstract Object wrapTransition(Object first, Object second);

    /**
     * By default no transition runs: onComplete is run immediately on the calling thread after a
     * cast to CompletionTask, so a Runnable of another type throws ClassCastException.
     */
    public void startTransition(Object transition, TransitionInfo transitionInfo, CallbackAction onStart, Runnable onComplete) {
        ((CompletionTask) onComplete).run();
    }

    public void notifyTransitionStart(Object transition) {
    }

    public void setSharedElementRect(Object transition, TaskRunnable epicenter) {
    }

    public void setTransitionProgress(Object transition, float progress) {
    }

    /**
     * Returns null by default, meaning no placeholder is created.
     */
    public Object createPlaceholder(ViewGroup parent, Object mergedTransitions) {
        return null;
    }
}
