/*
 * Holds a single raw HashMap, exposed directly for callers to fill.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedCache {
    public final HashMap map = new HashMap();
}
