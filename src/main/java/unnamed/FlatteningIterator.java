/*
 * Iterates every value of a MapBackedMultimap by walking the map's entries and, inside each entry,
 * its collection. result holds the current inner iterator. It starts empty, so the first next()
 * loads the first entry. remove() keeps the map and the owner's totalSize in step with the
 * removals.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlatteningIterator implements Iterator {
    public Object currentKey;
    public Collection currentCollection;
    public final Iterator outerIterator;
    public Iterator result = EmptyIterator.INSTANCE;
    public final MapBackedMultimap owner;

    public FlatteningIterator(MapBackedMultimap multimap) {
        this.owner = multimap;
        this.outerIterator = multimap.map.entrySet().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // True while either more entries remain or the current collection still has values.
        return this.outerIterator.hasNext() || this.result.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // A new entry is loaded only once the current collection is used up.
        if (!this.result.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            Collection collection = (Collection) entry.getValue();
            this.currentCollection = collection;
            this.result = collection.iterator();
        }
        return this.result.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        Iterator it = this.result;
        it.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // When the removal empties the collection, its map entry is removed through the outer
        // iterator. A key with no values then no longer stays in the map.
        if (collection.isEmpty()) {
            Iterator it2 = this.outerIterator;
            it2.remove();
        }
        MapBackedMultimap multimap = this.owner;
        // totalSize is kept equal to the number of values across all collections.
        multimap.totalSize--;
    }
}
