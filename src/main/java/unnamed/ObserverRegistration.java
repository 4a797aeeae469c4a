/*
 * Lifecycle listener that keeps one observer entry in a shared list while its owner is started. It
 * adds the entry on ON_START and removes it on ON_STOP, and checks contains before adding so the
 * list never holds it twice.
 */
package unnamed;

import java.util.List;

public final class ObserverRegistration
implements StateListener {
    public final List observers;
    /**
     * When true, any state event adds the entry if it is absent, not only ON_START.
     */
    public final boolean retainOnStart;
    public final ObserverEntry observer;

    public ObserverRegistration(boolean bl, List list, ObserverEntry observerEntry) {
        this.retainOnStart = bl;
        this.observers = list;
        this.observer = observerEntry;
    }

    @Override
    public final void onStateChanged(StateOwner stateOwner, StateEvent stateEvent) {
        // The add runs before the ON_STOP check, so with retainOnStart true an ON_STOP event still
        // leaves the entry removed; the next event of any kind adds it again.
        boolean bl = this.retainOnStart;
        List collection = this.observers;
        ObserverEntry observerEntry = this.observer;
        if (bl && !collection.contains(observerEntry)) {
            collection.add(observerEntry);
        }
        if (stateEvent == StateEvent.ON_START && !collection.contains(observerEntry)) {
            collection.add(observerEntry);
        }
        if (stateEvent == StateEvent.ON_STOP) {
            collection.remove(observerEntry);
        }
    }
}
