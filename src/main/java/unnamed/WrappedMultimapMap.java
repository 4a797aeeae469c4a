/*
 * Map view over a multimap's key-to-list map, in which every list handed out is wrapped in a
 * TrackedList bound to the owning SuppliedListMultimap and its key. Reads and size go straight to
 * the delegate map. Entry and values views are created lazily and cached here, while the key set
 * is cached on the owner. Removing a key or clearing keeps the owner's running value count in step
 * with the delegate.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public class WrappedMultimapMap extends AbstractMap {

    public final SuppliedListMultimap owner;
    /**
     * Keys map to the List of their values; only the list count per key is visible through size.
     */
    public final transient Map delegate;

    /**
     * Both views stay null until first requested and are then reused on later calls.
     */
    public transient EntrySetView entrySetView;
    public transient ValuesView valuesView;

    public WrappedMultimapMap(SuppliedListMultimap owner, Map delegate) {
        super();
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * A RandomAccess list gets a RandomAccessTrackedList so the wrapper keeps that marker; any
     * other list gets a plain TrackedList.
     */
    public final KeyValueEntry wrapEntry(Entry entry) {
        Object key = entry.getKey();
        List list = (List) entry.getValue();
        TrackedList wrapped;
        if (list instanceof RandomAccess) {
            wrapped = new RandomAccessTrackedList(this.owner, key, list, null);
        } else {
            wrapped = new TrackedList(this.owner, key, list, null);
        }
        return new KeyValueEntry(key, wrapped);
    }

    @Override
    public final void clear() {
        SuppliedListMultimap owner = this.owner;

        // When this map covers the owner's whole backing map, the owner clears everything at once.
        // Otherwise each entry is removed through EntryIterator's remove, one at a time.
        if (this.delegate == owner.backingMap) {
            owner.clearAll();
            return;
        }
        EntryIterator iterator = new EntryIterator(this);
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    @Override // java.util.AbstractMap
    public final boolean containsKey(Object obj) {
        Map map = this.delegate;
        // Throws NullPointerException before the try when delegate is null, so that case is not
        // swallowed by the catches below.
        map.getClass();
        try {
            return map.containsKey(obj);
        } catch (ClassCastException ignored) {
            return false;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    @Override // java.util.AbstractMap
    public final Set entrySet() {
        EntrySetView view = this.entrySetView;
        if (view == null) {
            view = new EntrySetView(this);
            this.entrySetView = view;
        }
        return view;
    }

    @Override // java.util.AbstractMap
    public final boolean equals(Object obj) {
        // Equality and the hash code below both come from the delegate map, so they agree with
        // each other.
        return this == obj || this.delegate.equals(obj);
    }

    @Override // java.util.AbstractMap
    public final Object get(Object obj) {
        Map map = this.delegate;
        map.getClass();
        Object value = null;
        try {
            value = map.get(obj);
        } catch (ClassCastException ignored) {

        } catch (NullPointerException ignored) {

        }

        Collection collection = (Collection) value;
        // A missing key, or a key the delegate rejected, yields null. A present list is wrapped
        // anew on every call rather than cached.
        if (collection == null) {
            return null;
        }
        List list = (List) collection;
        SuppliedListMultimap owner = this.owner;
        TrackedList wrapped = list instanceof RandomAccess
                ? new RandomAccessTrackedList(owner, obj, list, null)
                : new TrackedList(owner, obj, list, null);
        return wrapped;
    }

    @Override // java.util.AbstractMap
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public Set keySet() {
        // The key set is cached on the owner, not on this map, so repeated calls share one
        // instance.
        MultimapBase base = this.owner;
        Set set = base.keySetCache;
        if (set == null) {
            set = base.createSet();
            base.keySetCache = set;
        }
        return set;
    }

    @Override // java.util.AbstractMap
    public final Object remove(Object obj) {
        // Values are copied into a fresh list from the owner's supplier, and their count is taken
        // off totalSize before the removed list is cleared. Example: removing a key holding 3
        // values when totalSize is 10 leaves totalSize at 7 and returns a new list of those 3
        // values.
        Collection collection = (Collection) this.delegate.remove(obj);
        if (collection == null) {
            return null;
        }
        SuppliedListMultimap owner = this.owner;
        List list = (List) owner.listSupplier.get();
        list.addAll(collection);
        int size = collection.size();
        owner.totalSize = (owner.totalSize - size);
        collection.clear();
        return list;
    }

    @Override // java.util.AbstractMap
    public final int size() {
        // Counts keys, not the values stored under them.
        return this.delegate.size();
    }

    @Override // java.util.AbstractMap
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        ValuesView view = this.valuesView;
        if (view == null) {
            view = new ValuesView(this);
            this.valuesView = view;
        }
        return view;
    }
}
