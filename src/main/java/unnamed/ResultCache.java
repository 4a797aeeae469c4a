/*
 * Stores cached entries in a map keyed by descriptor number and owner.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ResultCache {
    public static final int EMPTY_ID = 0;
    public final Map entries;

    static {
        new ResultCache(0);
    }

    /**
     * Backed by a mutable map, so add() works only on instances made by this constructor.
     */
    public ResultCache() {
        this.entries = new HashMap<>();
    }

    /**
     * Uses the immutable empty map, so add() on such an instance throws
     * UnsupportedOperationException.
     */
    public ResultCache(int i) {
        this.entries = Collections.EMPTY_MAP;
    }

    public final void add(CachedEntry entry) {
        // An entry with the same number and owner replaces the earlier one.
        EntryKey key = new EntryKey(entry.descriptor.number, entry.owner);
        this.entries.put(key, entry);
    }
}
