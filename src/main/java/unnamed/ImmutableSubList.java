/*
 * Read-only view of a window of another FixedList. It shares the delegate's backing array and maps
 * each index by adding offset, so no elements are copied.
 */
package unnamed;

public final class ImmutableSubList extends FixedList {
    public final transient int count;
    public final FixedList delegate;
    public final transient int offset;

    public ImmutableSubList(FixedList fixedList, int i, int i2) {
        this.delegate = fixedList;
        this.offset = i;
        this.count = i2;
    }

    @Override // unnamed.FixedList
    public final Object[] getArray() {
        return this.delegate.getArray();
    }

    @Override // unnamed.FixedList
    public final int getEndIndex() {
        // Start and end are absolute positions in the shared array. With delegate start 2, offset
        // 3 and count 4, the view covers positions 5 up to but not including 9.
        return this.delegate.getStartIndex() + this.offset + this.count;
    }

    @Override // unnamed.FixedList
    public final int getStartIndex() {
        return this.delegate.getStartIndex() + this.offset;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // The index is checked against this view's count before offset is added, so an index past
        // the window fails here and never reaches the delegate.
        TypefaceCompatBase.checkElementIndex(i, this.count);
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override // unnamed.FixedList, java.util.List
    public final FixedList subList(int i, int i2) {
        TypefaceCompatBase.checkRangeBounds(i, i2, this.count);
        int i3 = this.offset;
        // A nested range goes straight to the delegate with shifted bounds instead of wrapping
        // this view. For example, subList(1, 3) on a view at offset 3 asks the delegate for (4,
        // 6).
        return this.delegate.subList(i + i3, i2 + i3);
    }
}
