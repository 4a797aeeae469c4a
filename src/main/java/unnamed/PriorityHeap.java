/*
 * Keeps HeapNode entries in an array-backed binary min-heap ordered by compareTo, with the
 * smallest node at index 0. Each node records its own index and owning heap, which lets removeAt
 * take a node out by position. The count is a volatile int read and written through Unsafe at an
 * offset resolved at class load. add and removeAt change the count before they move entries.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public abstract class PriorityHeap {
    /**
     * Offset of _size$volatile, resolved once in the static block; a failure while looking it up
     * is rethrown unchecked.
     */
    public static final long sizeOffset;
    private volatile int _size$volatile;
    public HeapNode[] heap;

    static {
        long sizeAddress;
        try {
            sizeAddress = UnsafeAccess.UNSAFE.objectFieldOffset(PriorityHeap.class.getDeclaredField("_size$volatile"));
        } catch (Throwable t) {
            throw rethrow(t);
        }
        sizeOffset = sizeAddress;
    }

    public final void add(HeapNode hn) {
        // setHeap receives this cast to TaskHeap, so add throws ClassCastException on any subclass
        // that is not a TaskHeap.
        hn.setHeap((TaskHeap) this);
        HeapNode h[] = heap;
        if (h == null) {
            // Capacity starts at four and doubles when full: a fifth add copies the four-slot
            // array into eight slots.
            h = new HeapNode[4];
            heap = h;
        } else if (size() >= h.length) {
            h = Arrays.copyOf(h, size() * 2);
            heap = h;
        }

        int pos = size();
        // The count is raised before the node is stored, so the new slot at pos is inside the heap
        // when siftUp runs.
        UnsafeAccess.UNSAFE.putIntVolatile(this, sizeOffset, size() + 1);
        h[pos] = hn;
        hn.index = pos;

        siftUp(pos);
    }

    public final int size() {
        return UnsafeAccess.UNSAFE.getIntVolatile(this, sizeOffset);
    }

    public final HeapNode removeAt(int pos) {
        HeapNode[] h = heap;
        Objects.requireNonNull(h);

        // Lowering the count first makes size() the index of the last occupied slot; that node is
        // swapped into pos, and the node being removed ends up at h[size()].
        UnsafeAccess.UNSAFE.putIntVolatile(this, sizeOffset, size() - 1);
        if (pos >= size()) {
            // siftUp and siftDown is unnecessary if this is the last item
        } else {
            swap(pos, size());
            // The node moved into pos rises if it is smaller than its parent; otherwise the loop
            // below sinks it. The children of pos are r (2*pos+1) and l+2 (2*pos+2), and l itself
            // is never read. For pos 1 the loop compares slots 3 and 4 and picks the smaller one,
            // taking r on a tie or when slot 4 is past the end.
            int pp = (pos - 1) / 2;
            if (pos > 0 && Objects.requireNonNull(h[pos]).compareTo(Objects.requireNonNull(h[pp])) < 0) {
                swap(pos, pp);
                siftUp(pp);
            } else {
                for (; ; ) {
                    int l = pos * 2;
                    int r = l + 1;
                    if (r < size()) {
                        int min = (l + 2 >= size() || Objects.requireNonNull(h[l + 2]).compareTo(Objects.requireNonNull(h[r])) >= 0) ? r : l + 2;
                        if (Objects.requireNonNull(h[pos]).compareTo(Objects.requireNonNull(h[min])) > 0) {
                            swap(pos, min);
                            pos = min;
                            continue;
                        }
                    }
                    break;
                }
            }
        }

        // The removed node is detached: its heap is cleared, its index becomes -1 and its slot is
        // nulled.
        HeapNode removed = Objects.requireNonNull(h[size()]);
        removed.setHeap(null);
        removed.index = -1;
        h[size()] = null;
        return removed;
    }

    /**
     * Stops as soon as the parent is not greater, so nodes with equal keys are never swapped.
     */
    public final void siftUp(int n) {
        HeapNode[] h = heap;
        while (n > 0) {
            int pp = (n - 1) / 2;
            if (Objects.requireNonNull(h[pp]).compareTo(Objects.requireNonNull(h[n])) > 0) {
                swap(n, pp);
                n = pp;
            } else {
                break;
            }
        }
    }

    /**
     * Both nodes' index fields are rewritten so they keep matching their array positions, which
     * removeAt relies on.
     */
    public final void swap(int i, int j) {
        HeapNode[] h = heap;
        HeapNode nodeJ = Objects.requireNonNull(h[j]);
        HeapNode nodeI = Objects.requireNonNull(h[i]);
        h[i] = nodeJ;
        h[j] = nodeI;
        nodeJ.index = i;
        nodeI.index = j;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
