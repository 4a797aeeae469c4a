/*
 * Mutable record for one cache entry: its bytes, URL, tags, extras, size, and last-access, write
 * and expiry times, all filled in by callers.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntryData {
    public byte[] bytes;
    /**
     * Starts as the shared immutable empty map rather than null.
     */
    public Map extras = Collections.EMPTY_MAP;
    public long lastAccessed;
    public String url;
    public List tags;
    public long writtenAt;
    public long expiresAt;
    public long size;

    public CacheEntryData() {
    }
}
