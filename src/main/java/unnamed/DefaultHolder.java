/*
 * Builds one IconCache over the shared ReflectionLookup when the class initializes, exposed as
 * DEFAULT.
 */
package unnamed;

public final class DefaultHolder {
    public static final IconCache DEFAULT;
    public static final DefaultHolder INSTANCE = new DefaultHolder();

    static {
        ReflectionLookup reflection = ReflectionLookup.SHARED;
        DEFAULT = new IconCache(reflection);
    }
}
