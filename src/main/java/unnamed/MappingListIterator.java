/*
 * Read-only list iterator that passes each returned element through a mapped list's function. kind
 * decides which list type holds that function, and the position indices come straight from the
 * wrapped iterator.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappingListIterator extends TransformingIterator implements ListIterator {
  public final int kind;
  public final AbstractList list;

  public MappingListIterator(AbstractList mappedList, ListIterator listIterator, int i) {
    super(listIterator);
    this.kind = i;
    this.list = mappedList;
  }

  @Override
  public final Object transform(Object obj) {
    // Kind 0 casts list to MappedList and any other kind casts it to IndexedMappedList, so a list
    // of the wrong type throws ClassCastException on the first element transformed.
    switch (this.kind) {
      case 0:
          return ((MappedList) this.list).function.apply(obj);
      default:
          return ((IndexedMappedList) this.list).function.apply(obj);
    }
  }

  @Override // java.util.ListIterator
  public final boolean hasPrevious() {
    return ((ListIterator) this.delegate).hasPrevious();
  }

  @Override // java.util.ListIterator
  public final int nextIndex() {
    return ((ListIterator) this.delegate).nextIndex();
  }

  @Override // java.util.ListIterator
  public final Object previous() {
    // The element the wrapped iterator steps back to goes through transform, so values read
    // backwards are mapped the same way.
    return transform(((ListIterator) this.delegate).previous());
  }

  @Override // java.util.ListIterator
  public final int previousIndex() {
    return ((ListIterator) this.delegate).previousIndex();
  }

  @Override // java.util.ListIterator
  public final void add(Object obj) {
    // Both add and set always throw, so elements cannot be changed through this iterator.
    throw new UnsupportedOperationException();
  }

  @Override // java.util.ListIterator
  public final void set(Object obj) {
    throw new UnsupportedOperationException();
  }
}
