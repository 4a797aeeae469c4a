/*
 * Mutable entry handed out by a MapBuilder's entry iterator. It keeps its own value and writes
 * setValue through to the builder while keeping the owner's iterator usable.
 */
package unnamed;

import kotlin.collections.builders.MapBuilder;

public final class MapDelegate extends MapEntryBase implements MutableEntry {
    public final EntryIteratorOwner owner;
    public Object value;

    public MapDelegate(EntryIteratorOwner owner, Object key, Object value) {
        super(key, value, 0);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        Object previous = this.value;
        this.value = newValue;
        MapBuilderIterator iterator = (MapBuilderIterator) this.owner.iterator;
        MapBuilder builder = iterator.builder;
        Object key = this.key;
        // A key that has left the builder only changes the local value; the map and the iterator's
        // expected count stay untouched.
        if (!builder.containsKey(key)) {
            return previous;
        }
        boolean active = iterator.active;
        if (active) {
            if (!active) {
                Checks.unreachable();
                return null;
            }
            // the write may restructure the map, so the iterator is moved back onto its current key
            NodeCursor cursor = iterator.path[iterator.pathIndex];
            Object currentKey = cursor.buffer[cursor.index];
            builder.put(key, newValue);
            // A null current key is looked up again with hash 0.
            iterator.resetPath(currentKey != null ? currentKey.hashCode() : 0, builder.root, currentKey, 0);
        } else {
            builder.put(key, newValue);
        }
        // Setting the expected count after this entry's own put keeps the iterator from taking the
        // write as a concurrent change.
        iterator.expectedModCount = builder.modCount;
        return previous;
    }
}
