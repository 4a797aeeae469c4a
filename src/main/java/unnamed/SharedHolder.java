/*
 * Exposes one process-wide LruCache2, built with the argument 15, through a static field.
 */
package unnamed;

public final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();
    public static final LruCache2 cache = new LruCache2(15);
}
