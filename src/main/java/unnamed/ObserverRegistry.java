/*
 * Notifies each registered listener of a change, passing the flag through, while holding the
 * shared lock; code that changes observers must hold the same lock, or the iteration may fail with
 * a concurrent modification.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

public abstract class ObserverRegistry {
    public static final Lock lock = new Lock();
    public static final ArrayList<DataListener> observers = new ArrayList<>();

    public static void dispatchChanged(boolean updateScreens) {
        synchronized (lock) {
            for (DataListener listener : observers) {
                listener.onChanged(updateScreens);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
