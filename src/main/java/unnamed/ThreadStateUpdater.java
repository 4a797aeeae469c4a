/*
 * Compare-and-set operations on CompletableState fields, done under a monitor lock. Each cas
 * method locks the state object, compares the field by reference and swaps it only on a match.
 * setNext and setThread write waiter fields without taking any lock.
 */
package unnamed;

public final class ThreadStateUpdater extends TypeIndex {
    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(CompletableState completableState, ListenerNode expected, ListenerNode update) {
        // The comparison uses identity, not equals. Holding the monitor makes the check and the
        // write one step for every caller that synchronizes on the same state object.
        synchronized (completableState) {
            ListenerNode current = completableState.listeners;
            if (current == expected) {
                completableState.listeners = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casValue(CompletableState completableState, Object obj, Object obj2) {
        synchronized (completableState) {
            Object obj3 = completableState.value;
            // Example: when value holds A, casValue(state, A, B) stores B and returns true, and a
            // following casValue(state, A, C) finds B and returns false.
            if (obj3 == obj) {
                completableState.value = obj2;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casWaiters(CompletableState completableState, WaiterNode expected, WaiterNode update) {
        synchronized (completableState) {
            WaiterNode current = completableState.waiters;
            if (current == expected) {
                completableState.waiters = update;
            } else {
                return false;
            }
        }
        return true;
    }
}
