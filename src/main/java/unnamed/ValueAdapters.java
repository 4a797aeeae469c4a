/*
 * Holds one shared IconCache built at class load from ReflectionLookup.ownerClassProvider.
 */
package unnamed;

public abstract class ValueAdapters {
    public static final IconCache ADAPTER;

    static {
        ReflectionLookup reflectionLookup = ReflectionLookup.ownerClassProvider;
        ADAPTER = new IconCache(reflectionLookup);
    }
}
