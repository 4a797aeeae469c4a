/*
 * Lifecycle observer that, when its lifecycle is destroyed, clears the owner's f flag and, if the
 * flag was set and an executor exists, posts PostDelayedAction(14, owner) to that executor. It
 * then unregisters itself from the registry.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.concurrent.Executor;

public final class NavigationDestroyObserver implements DefaultLifecycleObserver {
    public final androidx.car.app.navigation.b owner;
    public final ObserverRegistry callback;

    public NavigationDestroyObserver(androidx.car.app.navigation.b owner, ObserverRegistry observerRegistry) {
        this.owner = owner;
        this.callback = observerRegistry;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Must run on the main thread, which also keeps the flag check and update below from
        // racing.
        ThreadUtils.checkMainThread();
        androidx.car.app.navigation.b owner = this.owner;
        // Clearing f before posting means a second destroy posts nothing.
        if (owner.f) {
            owner.f = false;
            Executor executor = owner.e;
            if (executor != null) {
                executor.execute(new PostDelayedAction(14, owner));
            }
        }
        // Unregisters even when nothing was posted, so the observer is removed once per destroy.
        callback.unregister(this);
    }
}
