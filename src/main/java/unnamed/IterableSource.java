/*
 * Adapts one of several sources to Iterable, choosing by kind: 0 is an object array, 1 is a
 * function supplying an iterator (which gets wrapped), 2 is an ItemSequence, and any other value
 * is an IteratorSource.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class IterableSource implements Iterable, IterableMarker {
    public final int     kind;
    public final Object source;

    public IterableSource(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                return MapGestureListener.arrayIterator((Object[]) obj);
            case 1:
                // Kind 1 callers such as EventBuilder depend on getting a WrappingIterator back.
                return new WrappingIterator((Iterator) ((Function0) obj).invoke());
            case 2:
                return ((ItemSequence) obj).iterator();
            default:
                return new BookmarkIterator((IteratorSource) obj);
        }
    }
}
