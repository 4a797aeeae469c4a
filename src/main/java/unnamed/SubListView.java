/*
 * Read-only window of length elements starting offset past the parent's start, sharing the
 * parent's backing array. Indexes are checked against length, then shifted by offset before the
 * parent is asked; e.g. offset 2 and length 3 map index 0 to parent index 2. Nested subList calls
 * go to the parent with shifted bounds instead of wrapping this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubListView extends ImmutableListBase {
    public final transient int length;
    public final ImmutableListBase parent;
    public final transient int offset;

    public SubListView(ImmutableListBase immutableListBase, int i, int i2) {
        this.parent = immutableListBase;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object[] getArray() {
        return this.parent.getArray();
    }

    @Override
    public final int getEndIndex() {
        // The end is exclusive: parent start plus offset plus length; e.g. parent start 4, offset
        // 2, length 3 give 9.
        return this.parent.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.parent.getStartIndex() + this.offset;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        AssertionUtils.checkElementIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final ImmutableListBase subList(int i, int i2) {
        AssertionUtils.checkPositionIndexes(i, i2, this.length);
        return this.parent.subList(i + this.offset, i2 + this.offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }
}
