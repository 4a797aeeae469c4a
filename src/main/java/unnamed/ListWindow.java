/*
 * Read-only window over a slice of a BookmarkList. It stores the backing list, a start offset and
 * a length, and maps each index onto the backing list instead of copying elements.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListWindow extends BookmarkList implements RandomAccess {
    public final BookmarkList backing;
    public final int length;
    public final int offset;

    public ListWindow(BookmarkList bookmarkList, int i, int i2) {
        super(0);
        this.backing = bookmarkList;
        this.offset = i;
        // The range is checked against the backing list's size before length is derived, so a bad
        // range fails at construction.
        CategoryStrategy.checkRangeIndexes(i, i2, bookmarkList.getSize());
        this.length = i2 - i;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.length;
        // Example: with offset 2 and length 3, get(1) reads backing index 3, while get(3) goes to
        // throwIndexOutOfBounds with index 3 and size 3.
        if (i >= 0 && i < i2) {
            return this.backing.get(i + this.offset);
        }
        Logger2.throwIndexOutOfBounds(PathBuilder.concat(i, i2, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int i, int i2) {
        CategoryStrategy.checkRangeIndexes(i, i2, this.length);
        int i3 = this.offset;
        // The offset is added so the new window points straight at the backing list rather than at
        // this window. For example, offset 2 with subList(1, 3) gives a window over backing
        // indices 3 to 4.
        return new ListWindow(this.backing, i + i3, i3 + i2);
    }

    @Override
    public final int getSize() {
        return this.length;
    }
}
