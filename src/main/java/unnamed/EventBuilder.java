/*
 * Collects a current key/qualifier pair and a list of further pairs, each pairing a string with an
 * optional map of qualifiers built from a varargs array. set and setFrom replace the current pair,
 * while add appends to the list. Both map-building paths iterate an IterableSource of kind 1 and
 * copy each item's key and value into an insertion-ordered map.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class EventBuilder {
    public final String tag;
    public final ArrayList items;
    public KeyValuePair current;

    public EventBuilder(FragmentHolder fragmentHolder, String str, String str2) {
        this.tag = str2;
        this.items = new ArrayList();
        // Until set or setFrom is called, the current pair is "V" with no qualifier map.
        this.current = new KeyValuePair("V", null);
    }

    public final void setFrom(PrimitiveType primitiveType) {
        primitiveType.getClass();
        this.current = new KeyValuePair(primitiveType.descriptor, null);
    }

    public final void set(String str, TypeQualifiers... qualifiers) {
        str.getClass();
        IterableSource source = new IterableSource(1, new RowCallback(6, qualifiers));
        // Capacity is derived from the source's size hint, with 10 passed as the default, and
        // never drops below 16.
        int u = CollectionUtil.capacityFor(CollectionsExt.sizeOrDefault(source, 10));
        if (u < 16) {
            u = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(u);
        Iterator it = source.iterator();
        while (true) {
            // The cast relies on an IterableSource of kind 1 always returning a WrappingIterator.
            WrappingIterator wrappingIterator = (WrappingIterator) it;
            if (wrappingIterator.source.hasNext()) {
                KeyedItem item = (KeyedItem) wrappingIterator.next();
                // A repeated key overwrites the earlier value but keeps its first insertion
                // position.
                linkedHashMap.put(item.key, (TypeQualifiers) item.value);
            } else {
                this.current = new KeyValuePair(str, new SnapshotMap(linkedHashMap));
                return;
            }
        }
    }

    public final void add(String str, TypeQualifiers... qualifiers) {
        SnapshotMap snapshotMap;
        str.getClass();
        if (qualifiers.length != 0) {
            IterableSource source = new IterableSource(1, new RowCallback(6, qualifiers));
            int u = CollectionUtil.capacityFor(CollectionsExt.sizeOrDefault(source, 10));
            if (u < 16) {
                u = 16;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap(u);
            Iterator it = source.iterator();
            while (true) {
                WrappingIterator wrappingIterator = (WrappingIterator) it;
                if (!wrappingIterator.source.hasNext()) {
                    break;
                }
                KeyedItem item = (KeyedItem) wrappingIterator.next();
                linkedHashMap.put(item.key, (TypeQualifiers) item.value);
            }
            snapshotMap = new SnapshotMap(linkedHashMap);
        } else {
            // With no qualifiers the pair gets null rather than an empty map, unlike set.
            snapshotMap = null;
        }
        this.items.add(new KeyValuePair(str, snapshotMap));
    }
}
