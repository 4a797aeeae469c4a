/*
 * Provides a sorted-map view over a multimap's backing sorted map. Ordering queries delegate to
 * that map, and each range view wraps the matching sub-map in a new instance bound to the same
 * multimap. The key set is built lazily on first request and cached.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SynchronizedSortedMap extends WrappedMultimapMap implements SortedMap {
    public SortedSet cachedKeySet;
    public final MapMultimap multimap;

    public SynchronizedSortedMap(MapMultimap multimap, SortedMap sortedMap) {
        super(multimap, sortedMap);
        this.multimap = multimap;
    }

    public SortedSet createKeySet() {
        return new SynchronizedSortedSet(this.multimap, getSortedMap());
    }

    public SortedMap getSortedMap() {
        // The cast fails unless backingMap holds a SortedMap.
        return (SortedMap) backingMap;
    }

    public SortedSet getKeySet() {
        // After the first call, every call returns the same set object; each range view keeps its
        // own separate cache.
        SortedSet cachedKeySet = this.cachedKeySet;
        if (cachedKeySet != null) {
            return cachedKeySet;
        }
        SortedSet createKeySet = createKeySet();
        this.cachedKeySet = createKeySet;
        return createKeySet;
    }

    @Override
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override
    public final Object firstKey() {
        // Follows the SortedMap contract: an empty map throws NoSuchElementException.
        return getSortedMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        // The new view shares the multimap but starts with no cached key set.
        return new SynchronizedSortedMap(this.multimap, getSortedMap().headMap(toKey));
    }

    @Override
    public Set keySet() {
        return getKeySet();
    }

    @Override
    public final Object lastKey() {
        return getSortedMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SynchronizedSortedMap(this.multimap, getSortedMap().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new SynchronizedSortedMap(this.multimap, getSortedMap().tailMap(fromKey));
    }
}
