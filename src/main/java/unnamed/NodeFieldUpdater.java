/*
 * Supplies compare-and-set operations on a future's listeners, value and waiters by holding the
 * future's own monitor for the whole check and write. Each swap therefore compares and replaces
 * the field in one step with respect to other callers locking the same future. The two node
 * setters write plain fields without locking.
 */
package unnamed;

public final class NodeFieldUpdater extends CoroutineLauncher {

    public NodeFieldUpdater(int i) {
        super(i);
    }

    @Override
    public final boolean compareAndSetListeners(FutureBase future, ListenerNode expectedListenerNode, ListenerNode newListenerNode) {
        // Comparison is by reference identity, not equals; if another thread already replaced the
        // field, false is returned and the field is left untouched.
        synchronized(future) {
            if (future.listeners != expectedListenerNode) {
                return false;
            }

            future.listeners = newListenerNode;
            return true;
        }
    }

    @Override
    public final void setThread(ThreadWaiterNode node, Thread value) {
        node.waiter = value;
    }

    @Override
    public final void setNext(ThreadWaiterNode node, ThreadWaiterNode next) {
        node.next = next;
    }

    @Override
    public final boolean compareAndSetValue(FutureBase future, Object expectedValue, Object newValue) {
        synchronized(future) {
            if (future.value != expectedValue) {
                return false;
            }

            future.value = newValue;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(FutureBase future, ThreadWaiterNode expectedTail, ThreadWaiterNode newTail) {
        synchronized(future) {
            if (future.waiters != expectedTail) {
                return false;
            }

            future.waiters = newTail;
            return true;
        }
    }
}
