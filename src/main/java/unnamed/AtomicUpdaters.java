/*
 * Supplies the atomic field operations for a future's shared state through reflective
 * AtomicReferenceFieldUpdater instances. They cover fields a and b of WaiterNode and fields q, p
 * and o of FutureState. getNodeFor and getLeafFor swap the listener list head or the waiter stack
 * for a tombstone with getAndSet and return the old list, so a second call returns the tombstone
 * rather than the list. The other updates use compare-and-set or lazySet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends CommonHelpers {

    /**
     * Each updater needs a field with exactly this name and type in the target class; newUpdater
     * throws while the class initialises if one does not match.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "b");
    public static final AtomicReferenceFieldUpdater stackUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, WaiterNode.class, "q");
    public static final AtomicReferenceFieldUpdater headUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, ListenerNode.class, "p");
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "o");

    @Override
    public final ListenerNode getNodeFor(PendingFuture future) {
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        return (ListenerNode) headUpdater.getAndSet(future, tombstone);
    }

    @Override
    public final WaiterNode getLeafFor(PendingFuture future) {
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        return (WaiterNode) stackUpdater.getAndSet(future, tombstone);
    }

    @Override
    public final void setNext(WaiterNode q, WaiterNode next) {
        // lazySet is an ordered write without a full volatile fence, so other threads are only
        // guaranteed to see it after a later volatile write or compare-and-set.
        nextUpdater.lazySet(q, next);
    }

    @Override
    public final void setWaiter(WaiterNode q, Thread waiter) {
        threadUpdater.lazySet(q, waiter);
    }

    @Override
    public final boolean compareAndSetHead(PendingFuture future, ListenerNode expect, ListenerNode update) {
        return AtomicSupport.compareAndSet(headUpdater, future, expect, update);
    }

    @Override
    public final boolean compareAndSetField(FutureState state, Object expect, Object update) {
        return AtomicSupport.compareAndSet(valueUpdater, state, expect, update);
    }

    /**
     * Despite its name, this compares and sets the waiter stack head q of the state, not a node's
     * b field.
     */
    @Override
    public final boolean compareAndSetNext(FutureState state, WaiterNode expect, WaiterNode update) {
        return AtomicSupport.compareAndSet(stackUpdater, state, expect, update);
    }
}
