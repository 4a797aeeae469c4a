/*
 * Exposes the ScopedParent that serves as the value store.
 */
package unnamed;

public interface ValueProvider3 {
    ScopedParent getValueStore();
}
