/*
 * Loading this class registers a type-4 OrderComparator with BitFlags once.
 */
package unnamed;

public final class StartupInitializer {
    static {
        BitFlags.register(new OrderComparator(4));
    }
}
