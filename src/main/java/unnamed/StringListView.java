/*
 * Exposes a StringList as a random-access List of String whose size, element, byte-string and
 * iteration calls go to the wrapped list. Mutating methods inherited from AbstractList throw
 * UnsupportedOperationException, and so does applyMutation.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A read-only {@code List<String>} view over a {@link StringList}.
 */
public final class StringListView extends AbstractList<String> implements RandomAccess, TextList {
    public final StringList list;

    public StringListView(StringList list) {
        this.list = list;
    }

    @Override
    public List underlyingElements() {
        // A read-only wrapper over the live elements, so later changes to the StringList show
        // through it.
        return Collections.unmodifiableList(list.elements);
    }

    @Override
    public StringListView unmodifiableView() {
        // Already read-only, so the view serves as its own unmodifiable view.
        return this;
    }

    @Override
    public String get(int index) {
        return (String) list.get(index);
    }

    @Override
    public ByteBlock byteStringAt(int index) {
        return list.byteStringAt(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Iterator<String> iterator() {
        // Each call wraps a fresh iterator over the backing list.
        StringIterator it = new StringIterator();
        it.iterator = list.iterator();
        return it;
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        StringListIterator lit = new StringListIterator();
        lit.delegate = list.listIterator(index);
        return lit;
    }

    @Override
    public void applyMutation(ListMutation op) {
        throw new UnsupportedOperationException();
    }
}
