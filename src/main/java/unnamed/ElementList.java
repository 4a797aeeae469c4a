/*
 * Fixed-size, random-access list over a TrieKey array, with a parallel int array stored beside it.
 * get and getSize read the array directly.
 */
package unnamed;

import java.util.RandomAccess;

public final class ElementList extends BookmarkList implements RandomAccess {
    public final TrieKey[] elements;
    public final int[] indices;

    public ElementList(TrieKey[] trieKeyArr, int[] iArr) {
        super(0);
        this.elements = trieKeyArr;
        this.indices = iArr;
    }

    @Override
    public final boolean contains(Object obj) {
        // An object that is not a TrieKey, including null, is never found, so the superclass
        // search only ever receives TrieKey values.
        if (obj instanceof TrieKey) {
            return super.contains((TrieKey) obj);
        }
        return false;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // An index outside the array throws ArrayIndexOutOfBoundsException, which is a subclass of
        // the IndexOutOfBoundsException that List.get documents.
        return this.elements[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof TrieKey) {
            return super.indexOf((TrieKey) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof TrieKey) {
            return super.lastIndexOf((TrieKey) obj);
        }
        return -1;
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }
}
