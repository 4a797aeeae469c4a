/*
 * A read-only view of the range [from, to) of a ReadOnlyList. The field named backing holds the
 * start index, and the field named offset holds the underlying list. get shifts the index by the
 * start. subList builds a flat view on the same list: a view from 5 with subList(2, 4) covers
 * positions 7 to 9.
 */
package unnamed;

import java.util.List;

public final class OffsetSubList extends BookmarkList {
    public final int backing;
    public final ReadOnlyList offset;
    public final int size;

    public OffsetSubList(ReadOnlyList list, int from, int to) {
        super(0);
        this.offset = list;
        this.backing = from;
        // The range is checked against the underlying list's current size, before size is
        // computed.
        WriteCancelHelper.checkRange(from, to, list.getSize());
        this.size = to - from;
    }

    @Override
    public final Object get(int i) {
        WriteCancelHelper.checkIndex(i, this.size);
        return this.offset.get(i + this.backing);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        WriteCancelHelper.checkRange(fromIndex, toIndex, this.size);
        ReadOnlyList list = this.offset;
        int start = this.backing;
        return new OffsetSubList(list, fromIndex + start, start + toIndex);
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
