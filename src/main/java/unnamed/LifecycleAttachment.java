/*
 * Attaches a keyed store to a lifecycle at most once at a time. attach registers this object as a
 * state listener and puts the store's provider into the fragment holder under the key. An
 * ON_DESTROY event clears the flag and unregisters the listener, so attach can succeed again
 * later.
 */
package unnamed;

public final class LifecycleAttachment
implements StateListener,
AutoCloseable {
    /**
     * True between a successful attach and the next ON_DESTROY; a second attach in that window
     * reports an error instead.
     */
    public boolean attached;
    public final String key;
    public final StoreHolder store;

    public LifecycleAttachment(String string, StoreHolder storeHolder) {
        this.key = string;
        this.store = storeHolder;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(StateOwner stateOwner, StateEvent stateEvent) {
        if (stateEvent == StateEvent.ON_DESTROY) {
            this.attached = false;
            stateOwner.getStateHost().removeListener(this);
        }
    }

    public final void attach(FragmentHolder fragmentHolder, StateHost stateHost) {
        if (!this.attached) {
            this.attached = true;
            // The listener is added before the provider is stored, so the ON_DESTROY cleanup is in
            // place once the attachment exists.
            stateHost.addListener(this);
            ConfigHolder provider = (ConfigHolder) this.store.handle.provider;
            fragmentHolder.putStore(this.key, provider);
            return;
        }
        StateErrors.report("Already attached to lifecycleOwner");
    }
}
