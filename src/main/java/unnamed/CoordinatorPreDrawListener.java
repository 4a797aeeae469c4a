/*
 * Pre-draw hook that calls o(0) on the held CoordinatorLayout before every draw pass. It returns
 * true so the pass continues.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorPreDrawListener(final CoordinatorLayout coordinatorLayout) {
        super();
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        this.coordinatorLayout.o(0);
        return true;
    }
}
