/*
 * Lifecycle callback that runs its Runnable whenever onStart is called. onStop, onDestroy, onPause
 * and onResume do nothing.
 */
package unnamed;

public final class RunnableObserver implements LifecycleCallbacks {
    public final Runnable action;

    public RunnableObserver(Runnable runnable) {
        this.action = runnable;
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onStart(LifecycleSource lifecycleSource) {
        // The action runs on the calling thread each time onStart is called, so it can run several
        // times over one lifecycle.
        this.action.run();
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onStop() {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onDestroy(LifecycleSource lifecycleSource) {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onPause() {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onResume(LifecycleSource lifecycleSource) {
    }
}
