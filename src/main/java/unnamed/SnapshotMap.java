/*
 * Wraps an insertion-ordered map of SnapshotEntry values. copy builds a new map holding new
 * entries, so the source map and its entries stay unchanged.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SnapshotMap {
    public final LinkedHashMap entries;

    public SnapshotMap(LinkedHashMap linkedHashMap) {
        this.entries = linkedHashMap;
    }

    // copies every entry with its last flag set
    public final SnapshotMap copy() {
        LinkedHashMap linkedHashMap = this.entries;
        // The new map is sized through CollectionUtil.mapCapacity from the current entry count.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(CollectionUtil.mapCapacity(((Map) linkedHashMap).size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object key = entry.getKey();
            SnapshotEntry entryValue = (SnapshotEntry) entry.getValue();
            // Keys are shared with the source and only the entries are new objects; insertion
            // order carries over into the copy.
            linkedHashMap2.put(key, new SnapshotEntry(entryValue.primary, entryValue.secondary, entryValue.enabled, true));
        }
        return new SnapshotMap(linkedHashMap2);
    }
}
