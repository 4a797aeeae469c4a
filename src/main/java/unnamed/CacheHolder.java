/*
 * Holds one process-wide BoundedCache, which is created the first time the class loads.
 */
package unnamed;

public abstract class CacheHolder {
    public static final BoundedCache cache = new BoundedCache(1000);
}
