/*
 * Swaps visibility when a transition ends: the view is set to GONE (8) and each view in the list
 * to VISIBLE (0).
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class VisibilityTransitionListener implements TransitionCallbacks {

    public final View view;
    public final ArrayList views;

    public VisibilityTransitionListener(View view, ArrayList arrayList) {
        this.view = view;
        this.views = arrayList;
    }

    @Override
    public final void onTransitionEnd(TransitionBase transition) {
        // The listener removes itself before acting, so a later transition end does not reapply
        // the swap.
        transition.removeListener(this);
        this.view.setVisibility(8);
        ArrayList arrayList = this.views;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    @Override
    public final void onTransitionCancel() {
    }

    @Override
    public final void onTransitionPause(TransitionBase transition) {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionStart(TransitionBase transition) {
        // Removing first keeps repeated starts from adding this listener more than once.
        transition.removeListener(this);
        transition.addListener(this);
    }
}
