/*
 * View draw hook: on every frame it runs one callback at once and then hands a delayed follow-up
 * to a ThrottledRunner built from the given VelocityPair and scope.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final View view;
    public final DispatchedAction onDrawCallback;
    public final DispatchedAction onDrawCallbackExtra;
    public final ThrottledRunner drawDispatcher;

    public DrawListener(View view, VelocityPair velocityPair, DispatchScope scope,
            DispatchedAction onDrawCallback, DispatchedAction onDrawCallbackExtra) {
        this.view = view;
        this.onDrawCallback = onDrawCallback;
        this.onDrawCallbackExtra = onDrawCallbackExtra;
        this.drawDispatcher = new ThrottledRunner(velocityPair, scope);
    }

    @Override
    public final void onDraw() {
        this.onDrawCallback.invoke();
        // A new PostDelayedAction is built for every frame, with 16 and this listener, and is
        // posted through the single shared drawDispatcher.
        PostDelayedAction action = new PostDelayedAction(16, this);
        this.drawDispatcher.post(action);
    }
}
