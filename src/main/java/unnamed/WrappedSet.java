/*
 * A java.util.Set over a HashedElementSet; reads and writes both reach the one set passed to the
 * constructor. Bulk add and remove report a change by comparing the size before and after.
 * removeAll probes the set's metadata table directly to find each slot and then calls
 * removeElementAt. Equality, hashing and toString come from the backing set.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class WrappedSet implements MutableSetMarker, Set, CollectionMarker {
    public final HashedElementSet backingSet;
    public final HashedElementSet mutableBackingSet;

    public WrappedSet(HashedElementSet backingSet) {
        this.backingSet = backingSet;
        // Both fields refer to the same set, so reads through backingSet see every write made
        // through mutableBackingSet.
        this.mutableBackingSet = backingSet;
    }

    @Override
    public final boolean add(Object obj) {
        return this.mutableBackingSet.add(obj);
    }

    /**
     * Adds elements one at a time and returns true only if the size changed, so a collection of
     * elements already present returns false.
     */
    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        HashedElementSet elementSet = this.mutableBackingSet;
        int i = elementSet.size;
        for (Object obj : collection) {
            elementSet.addElement(obj);
        }
        return i != elementSet.size;
    }

    @Override
    public final void clear() {
        this.mutableBackingSet.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingSet.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!this.backingSet.contains(next)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal only to another WrappedSet, not to other Set types, and only when the backing sets
        // are equal.
        if (obj != null && WrappedSet.class == obj.getClass()) {
            return this.backingSet.equals(((WrappedSet) obj).backingSet);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.backingSet.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.backingSet.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return new WrappedSetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.mutableBackingSet.remove(obj);
    }

    /**
     * Removes each element of the collection that is found in the set, and returns true if at
     * least one was removed.
     */
    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        HashedElementSet elementSet = this.mutableBackingSet;
        int i = elementSet.size;
        Iterator it = collection.iterator();
        // Probes the open-addressing table one 8-slot group at a time for each element.
        outer:
        while (it.hasNext()) {
            int probeOffset = 0;
            Object element = it.next();
            // Hash: the element's hashCode, or 0 for null, times a fixed constant, then xored with
            // itself shifted left by 16. The low 7 bits form the tag compared against metadata
            // bytes, and the remaining bits pick the first slot.
            int hash = (element != null ? element.hashCode() : 0) * -862048943;
            hash = hash ^ hash << 16;
            int hashLow = hash & 0x7f;
            int mask = elementSet.mask;
            int probe = hash >>> 7 & mask;
            while (true) {
                long[] metadata = elementSet.metadata;
                int wordIndex = probe >> 3;
                int shift = (probe & 7) << 3;
                // Reads the 8 metadata bytes starting at slot probe, joining two longs when probe
                // is not a multiple of 8. The sign-derived mask is zero when shift is 0, because
                // Java would treat a 64-bit shift as no shift and mix in the next word.
                long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | metadata[wordIndex] >>> shift;
                // Repeating the tag in every byte and xoring makes matching bytes zero; the next
                // line sets the top bit of each zero byte, and any false hit is rejected by the
                // equality check.
                long matches = hashLow * 72340172838076673L ^ group;
                long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
                while (candidates != 0L) {
                    // The lowest set bit gives a byte position in the group, which is added to
                    // probe and wrapped by mask to get the slot index.
                    int index = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (ObjectUtils.areEqual(elementSet.elements[index], element)) {
                        elementSet.removeElementAt(index);
                        continue outer;
                    }
                    candidates &= candidates - 1L;
                }
                // A group holding a byte with bit 7 set and bit 1 clear ends the search, and the
                // element is treated as absent.
                if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                    continue outer;
                }
                // The step grows by 8 each round, so the groups probed start at probe, probe+8,
                // probe+24, probe+48 and so on, each wrapped by mask.
                probeOffset += 8;
                probe = probe + probeOffset & mask;
            }
        }
        return i != elementSet.size;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        return this.mutableBackingSet.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.backingSet.size;
    }

    @Override
    public final Object[] toArray() {
        return MathUtils3.collectionToArray(this);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        objArr.getClass();
        return MathUtils3.collectionToArray(this, objArr);
    }

    public final String toString() {
        return this.backingSet.toString();
    }
}
