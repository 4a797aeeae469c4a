/*
 * The constructor builds three lookup tables from a ClassRef. Items accepted by keySelector are
 * grouped into lists by key; values accepted by filter are stored one per key; entries accepted by
 * filter are stored one per key in a map sized from their count. Key lookups read these tables.
 * groupKeys and valueKeys rescan the source on each call, while entryKeys returns the entry map's
 * live key set. All maps are LinkedHashMaps, so keys keep first-seen source order.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.sequences.FilteringSequence;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Indexes the source's grouped items, values and entries by key, keeping only
 * the ones accepted by the filters.
 */
public final class IndexedItemMap implements MemberIndex {
    public final Function1 filter;
    public final ClassRef source;
    public final LinkedHashMap itemsByGroup;
    public final LinkedHashMap itemsByKey;
    public final LinkedHashMap filteredByKey;
    public final LayoutState keySelector;

    public IndexedItemMap(ClassRef source, Function1 filter) {
        // A null source throws NullPointerException before any field is set.
        source.getClass();
        this.source = source;
        this.filter = filter;
        // Kept in a field so groupKeys can rerun the same item filter later.
        this.keySelector = new LayoutState(9, this);
        this.itemsByGroup = new LinkedHashMap();
        // FilteringSequence with true keeps only elements whose predicate returns true.
        Iterator it = new SequenceIterator(new FilteringSequence(new ListSequence(1, source.items()), true, keySelector));
        while (it.hasNext()) {
            Object element = it.next();
            Name key = ((Keyed) element).key();
            // The first element for a key creates its list and later ones append; e.g. items keyed
            // a, b, a give a to [first, third] and b to [second].
            Object group = itemsByGroup.get(key);
            if (group == null) {
                group = new ArrayList();
                itemsByGroup.put(key, group);
            }
            ((List) group).add(element);
        }
        this.itemsByKey = new LinkedHashMap();
        it = new SequenceIterator(new FilteringSequence(new ListSequence(1, source.values()), true, filter));
        while (it.hasNext()) {
            Object element = it.next();
            // A later value with the same key replaces the earlier one, so the last match wins
            // while the key keeps its first position.
            itemsByKey.put(((KeyedValue) element).key(), element);
        }
        List values = source.entries();
        ArrayList matching = new ArrayList();
        Iterator vit = values.iterator();
        while (vit.hasNext()) {
            Object element = vit.next();
            // The filter's result is unboxed from Boolean, so a null result throws
            // NullPointerException.
            if ((Boolean) filter.invoke(element)) {
                matching.add(element);
            }
        }
        // Capacity is derived by capacityFor from the match count (10 is passed as the default)
        // and never drops below 16.
        int n = CollectionUtil.capacityFor(CollectionsExt.sizeOrDefault(matching, 10));
        if (n < 16) {
            n = 16;
        }
        LinkedHashMap result = new LinkedHashMap(n);
        for (Object element : matching) {
            result.put(((KeyedEntry) element).key(), element);
        }
        this.filteredByKey = result;
    }

    @Override
    public final Set groupKeys() {
        // Rescans the source instead of reading itemsByGroup, so the result reflects the source at
        // call time and is a new set on every call.
        Iterator it = new SequenceIterator(new FilteringSequence(new ListSequence(1, source.items()), true, keySelector));
        LinkedHashSet result = new LinkedHashSet();
        while (it.hasNext()) {
            result.add(((Keyed) it.next()).key());
        }
        return result;
    }

    @Override
    public final KeyedEntry entryByKey(Name key) {
        key.getClass();
        // A null key throws; an unknown key returns null.
        return (KeyedEntry) filteredByKey.get(key);
    }

    @Override
    public final Collection itemsInGroup(Name key) {
        List items = (List) itemsByGroup.get(key);
        // A missing group yields the shared empty list instead of null.
        return items != null ? items : ImmutableEmptyList.INSTANCE;
    }

    @Override
    public final KeyedValue valueByKey(Name key) {
        return (KeyedValue) itemsByKey.get(key);
    }

    @Override
    public final Set entryKeys() {
        // A live view of the constructor's map, not a copy; removing from it removes entries.
        return filteredByKey.keySet();
    }

    @Override
    public final Set valueKeys() {
        Iterator it = new SequenceIterator(new FilteringSequence(new ListSequence(1, source.values()), true, filter));
        LinkedHashSet result = new LinkedHashSet();
        while (it.hasNext()) {
            result.add(((KeyedValue) it.next()).key());
        }
        return result;
    }
}
