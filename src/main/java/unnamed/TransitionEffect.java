/*
 * Base for a transition run on a ViewGroup container: subclasses supply start and end, while
 * prepare and cancel by default only null-check the container. isFragmentBased is true only for
 * FragmentTransitionSet instances.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class TransitionEffect {
    public boolean finished;
    public boolean started;

    public void cancelTransition(ViewGroup container) {
        container.getClass();
    }

    public abstract void endTransition(ViewGroup container);

    public boolean isFragmentBased() {
        return this instanceof FragmentTransitionSet;
    }

    public void prepareTransition(FragmentRecord targetFragment, ViewGroup container) {
        container.getClass();
    }

    public abstract void startTransition(ViewGroup container);
}
