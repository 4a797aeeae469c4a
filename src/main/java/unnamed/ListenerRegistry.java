/*
 * Static event bus: one set holds the listeners, and dispatch calls each one with the event code
 * and payload. While a dispatch runs, addListener and removeListener edit a copy, not the set
 * being iterated. The copy replaces the set once dispatch finishes.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class ListenerRegistry {
    public static boolean dispatching;
    public static HashSet pendingListeners;
    public static Set listeners = new HashSet();

    public static void addListener(BusListener busListener) {
        if (dispatching) {
            if (pendingListeners == null) {
                // The copy is made at most once per dispatch, so several additions and removals
                // during one dispatch accumulate in it.
                pendingListeners = new HashSet(listeners);
            }
            pendingListeners.add(busListener);
            return;
        }
        listeners.add(busListener);
    }

    public static void dispatch(int i, Object obj) {
        dispatching = true;
        for (BusListener busListener : (Set<BusListener>) listeners) {
            busListener.onEvent(i, obj);
        }
        dispatching = false;
        // Changes made during a dispatch take effect only from the next dispatch. A listener added
        // mid-dispatch does not receive the current event.
        if (pendingListeners != null) {
            listeners = pendingListeners;
            pendingListeners = null;
        }
    }

    public static void removeListener(BusListener busListener) {
        if (dispatching) {
            if (pendingListeners == null) {
                pendingListeners = new HashSet(listeners);
            }
            pendingListeners.remove(busListener);
            return;
        }
        listeners.remove(busListener);
    }
}
