/*
 * Expires every entry of a hash map and removes it, releasing the handle of each entry it removes.
 * removeExpired copies the map first, then walks the copy's open-addressed metadata groups of
 * eight slots while deleting from the live map, so the removals never disturb the walk.
 */
package unnamed;

import kotlin.Unit;

public final class ExpiredEntryRemover extends ExpirationTask {
    public final PropertiesMap entries;

    public ExpiredEntryRemover() {
        long[] metadata = EmptyMapData.emptyMetadata;
        this.entries = new PropertiesMap();
    }

    @Override
    public final void removeExpired() {
        PropertiesMap entries = this.entries;
        PropertiesMap snapshot;
        if (entries.isEmpty()) {
            snapshot = EmptyMapData.emptyMap;
        } else {
            snapshot = new PropertiesMap(entries.capacity);
            snapshot.putAll(entries);
        }
        Object[] values = snapshot.values;
        long[] metadata = snapshot.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                // skip groups whose eight slots are all empty or deleted
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    // Full groups have eight slots and the last group seven; e.g. with lastGroup
                    // 2, groupIndex 0 gives ~(-2)>>>31 = 0 and 8 slots, while groupIndex 2 gives
                    // ~0>>>31 = 1 and 7 slots.
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A slot holds an entry when its metadata byte, shifted into the low eight
                        // bits, is below 128.
                        if ((0xffL & group) < 128L) {
                            DelayedEntry entry = (DelayedEntry) values[(groupIndex << 3) + slot];
                            entry.expired = true;
                            // The entry is flagged expired before removal; a null result means the
                            // live map no longer held that key, and then no handle is released.
                            DelayedEntry removed = (DelayedEntry) entries.remove(entry.key);
                            if (removed != null) {
                                removed.handle.release();
                                Unit unit = Unit.INSTANCE;
                            }
                        }
                        group >>= 8;
                    }
                    // Only the last group has seven slots, so the walk ends there.
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (groupIndex == lastGroup) {
                    return;
                }
                groupIndex++;
            }
        }
    }
}
