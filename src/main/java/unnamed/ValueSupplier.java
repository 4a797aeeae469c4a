package unnamed;

/**
 * Supplies a value on request (what MemoizingSupplier wraps and caches).
 */
public interface ValueSupplier {
    Object get();
}
