/*
 * Immutable key holding a name, type, owner, display texts, sort order and phase. Equality and
 * hashing rest on the exact class and the name alone, so two keys with the same name but different
 * titles compare equal.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CacheKey {
    public final String           name;
    public final KeyType type;
    public final KeyOwner owner;
    public final String           title;
    public final String           subtitle;
    public final String           description;
    public final SortOrder sortOrder;
    public final Phase    source;

    public CacheKey(String str, KeyType keyType, KeyOwner keyOwner, String str2, String str3, String str4, KeyOptions keyOptions, LinkedHashMap linkedHashMap, SortOrder sortOrder, Phase phase) {
        // Throws NullPointerException at once when keyOptions is null.
        keyOptions.getClass();
        this.name = str;
        this.type = keyType;
        this.owner = keyOwner;
        this.title = str2;
        this.subtitle = str3;
        this.description = str4;
        this.sortOrder = sortOrder;
        this.source = phase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !CacheKey.class.equals(obj.getClass()) || !this.name.equals(((CacheKey) obj).name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, which matches equals; the enum constant's hash adds the
        // same offset to every key within one run.
        return SyncClientMetadataMode.RLM_SYNC_CLIENT_METADATA_MODE_PLAINTEXT.hashCode() + HashUtils.combine(777519461, 31, this.name);
    }
}
