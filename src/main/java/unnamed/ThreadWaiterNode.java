package unnamed;

/**
 * Node of a linked list of waiting threads. The default constructor records the creating thread as
 * its waiter.
 */
public final class ThreadWaiterNode {
    /**
     * Shared sentinel node with no waiter thread.
     */
    public static final ThreadWaiterNode SENTINEL = new ThreadWaiterNode(0);
    public volatile ThreadWaiterNode next;
    public volatile Thread waiter;

    public ThreadWaiterNode() {
        WaiterAccess.WAITER.setWaiter(this, Thread.currentThread());
    }

    // Used for the sentinel; leaves the waiter unset.
    public ThreadWaiterNode(int unused) {
    }
}
