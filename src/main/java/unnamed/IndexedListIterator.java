/*
 * Read-only, two-way iterator over an IndexedList that reads by index with get. The size is
 * captured once at construction, and cursor moves between 0 and that size: next reads at cursor
 * and then advances, while previous steps back and then reads. add and set throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends IndexedIteratorBase implements ListIterator {

    /**
     * Captured at construction, so later changes to the list's size are not seen.
     */
    public final int size;
    /**
     * Index of the element next returns; previous returns the element at cursor - 1.
     */
    public int cursor;
    public final IndexedList list;

    public IndexedListIterator(IndexedList collection, int i) {
        super(0);
        int iSize = collection.size();
        // The start index must lie in 0..size inclusive.
        AssertionUtils.checkPositionIndex(i, iSize);
        this.size = iSize;
        this.cursor = i;
        this.list = collection;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // E.g. with size 3 and cursor 2, returns element 2 and leaves cursor at 3, so hasNext
            // becomes false.
            return getElement(this.cursor++);
        }
        MultiTypeHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return getElement(--this.cursor);
        }
        MultiTypeHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
