/*
 * Adds an Iterable of values under a String key and exposes the set of keys.
 */
package unnamed;

import java.util.Set;

public interface KeyedSetSource {
    public void putAll(String str, Iterable iterable);

    public Set getKeys();
}
