/*
 * An interface with a single method that returns some value as a plain Object when asked.
 */
package unnamed;

public interface ValueProvider2 {
    Object get();
}
