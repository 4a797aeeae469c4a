/*
 * Wraps another iterator and casts each element to String, so a non-String element throws
 * ClassCastException in next. Removal is never supported.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {
	/**
	 * Must be assigned before first use; a null iterator throws NullPointerException in hasNext
	 * and next.
	 */
	public Iterator iterator;

	@Override
	public final boolean hasNext() {
		return this.iterator.hasNext();
	}

	@Override
	public final Object next() {
		return (String) this.iterator.next();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
